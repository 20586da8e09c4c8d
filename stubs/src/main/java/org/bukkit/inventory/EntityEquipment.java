// Stand-in for the Bukkit API (Minecraft server 1.10): the items a living entity holds and wears.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getItemInMainHand();
    ItemStack getHelmet();
    ItemStack getChestplate();
    ItemStack getLeggings();
    ItemStack getBoots();
    ItemStack[] getArmorContents();
    void setArmorContents(ItemStack[] items);
    void clear();
}
