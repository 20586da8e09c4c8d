// Stand-in for the Bukkit API (Minecraft server 1.10): InventoryDragEvent, simplified to a drag in an open window; only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(InventoryView view) {
        super(view);
    }
}
