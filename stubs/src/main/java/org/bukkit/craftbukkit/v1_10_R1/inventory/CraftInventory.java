// Stand-in for CraftBukkit (Minecraft server 1.10): a plain inventory of slots with a title.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final String title;
    private final InventoryHolder holder;
    private int maxStackSize = 64;

    public CraftInventory(InventoryHolder holder, int size, String title) {
        if (size < 0) throw new IllegalArgumentException("Size must be positive");
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getOwner() { return holder; }
    @Override public int getSize() { return items.length; }
    @Override public String getName() { return title; }
    @Override public String getTitle() { return title; }
    @Override public int getMaxStackSize() { return maxStackSize; }
    @Override public void setMaxStackSize(int size) { maxStackSize = size; }
    @Override public ItemStack getItem(int index) { return items[index]; }
    /**
     * Stores the passed stack itself, so later changes to it show in the slot; CraftBukkit stores
     * a copy.
     */
    @Override public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType() == Material.AIR ? null : item; }

    /**
     * A null item throws NullPointerException here; CraftBukkit rejects it with
     * IllegalArgumentException.
     */
    @Override public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i];
            int remaining = item.getAmount();
            int max = Math.min(maxStackSize, item.getMaxStackSize());
            for (int slot = 0; slot < getSize() && remaining > 0; slot++) {
                ItemStack here = getItem(slot);
                if (here != null && here.isSimilar(item) && here.getAmount() < max) {
                    int moved = Math.min(remaining, max - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    setItem(slot, here);
                    remaining -= moved;
                }
            }
            for (int slot = 0; slot < getSize() && remaining > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(remaining, max));
                    setItem(slot, put);
                    remaining -= put.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override public ItemStack[] getContents() {
        ItemStack[] out = new ItemStack[getSize()];
        for (int i = 0; i < out.length; i++) out[i] = getItem(i);
        return out;
    }

    @Override public boolean contains(Material material) {
        for (int i = 0; i < getSize(); i++) if (getItem(i) != null && getItem(i).getType() == material) return true;
        return false;
    }

    @Override public void clear() { for (int i = 0; i < getSize(); i++) setItem(i, null); }

    @Override public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }

    @Override public String toString() { return "Inventory[" + title + ", " + getSize() + " slots]"; }
}
