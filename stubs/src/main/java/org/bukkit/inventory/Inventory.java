// Stand-in for the Bukkit API (Minecraft server 1.10): an inventory of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory extends Iterable<ItemStack> {
    int getSize();
    String getName();
    String getTitle();
    int getMaxStackSize();
    void setMaxStackSize(int size);
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    ItemStack[] getContents();
    boolean contains(Material material);
    void clear();
}
