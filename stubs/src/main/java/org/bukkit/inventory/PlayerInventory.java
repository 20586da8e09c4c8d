// Stand-in for the Bukkit API (Minecraft server 1.10): a player's inventory: 36 slots, armor and the held slot.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getHelmet();
    ItemStack getChestplate();
    ItemStack getLeggings();
    ItemStack getBoots();
    ItemStack[] getArmorContents();
    void setArmorContents(ItemStack[] items);
    ItemStack getItemInMainHand();
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
}
