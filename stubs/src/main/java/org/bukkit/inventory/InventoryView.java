// Stand-in for the Bukkit API (Minecraft server 1.10): an open inventory window: the top inventory a player looks at and their own below it.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();
    public abstract String getTitle();

    /** Slots are numbered through the top inventory first, then the player's 36 slots. */
    public ItemStack getItem(int rawSlot) {
        int top = getTopInventory().getSize();
        return rawSlot < top ? getTopInventory().getItem(rawSlot) : getBottomInventory().getItem(rawSlot - top);
    }

    public void setItem(int rawSlot, ItemStack item) {
        int top = getTopInventory().getSize();
        if (rawSlot < top) getTopInventory().setItem(rawSlot, item);
        else getBottomInventory().setItem(rawSlot - top, item);
    }

    public int countSlots() { return getTopInventory().getSize() + 36; }

    public void close() { getPlayer().closeInventory(); }
}
