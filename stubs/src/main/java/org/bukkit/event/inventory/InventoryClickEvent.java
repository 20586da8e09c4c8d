// Stand-in for the Bukkit API (Minecraft server 1.10): InventoryClickEvent, simplified to a click on one raw slot of an open window; only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;

    // rawSlot counts through the top inventory first, then the player's own; a negative one is a click outside the window.
    public InventoryClickEvent(InventoryView view, int rawSlot) {
        super(view);
        this.rawSlot = rawSlot;
    }

    public int getRawSlot() { return rawSlot; }

    // The slot index within the clicked inventory.
    public int getSlot() {
        int top = transaction.getTopInventory().getSize();
        return rawSlot < top ? rawSlot : rawSlot - top;
    }

    public ItemStack getCurrentItem() {
        return rawSlot < 0 || rawSlot >= transaction.countSlots() ? null : transaction.getItem(rawSlot);
    }
}
