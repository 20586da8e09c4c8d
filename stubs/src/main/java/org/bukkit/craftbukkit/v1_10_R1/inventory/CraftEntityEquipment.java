// Stand-in for CraftBukkit (Minecraft server 1.10): the equipment of a mob or armor stand.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class CraftEntityEquipment implements EntityEquipment {
    private ItemStack hand;
    /** boots, leggings, chestplate, helmet. */
    private final ItemStack[] armor = new ItemStack[4];

    /**
     * Empty slots give null here, in this getter and the armor getters; CraftBukkit gives an AIR
     * stack instead.
     */
    @Override public ItemStack getItemInMainHand() { return hand; }
    @Override public ItemStack getHelmet() { return armor[3]; }
    @Override public ItemStack getChestplate() { return armor[2]; }
    @Override public ItemStack getLeggings() { return armor[1]; }
    @Override public ItemStack getBoots() { return armor[0]; }
    @Override public ItemStack[] getArmorContents() { return armor.clone(); }
    @Override public void setArmorContents(ItemStack[] items) { for (int i = 0; i < 4; i++) armor[i] = i < items.length ? items[i] : null; }
    @Override public void clear() { hand = null; java.util.Arrays.fill(armor, null); }
}
