// Stand-in for the Bukkit API (Minecraft server 1.10): something that owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
