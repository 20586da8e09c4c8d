// Stand-in for the Bukkit API (Minecraft server 1.10): a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface BlockState {
    Block getBlock();
    Location getLocation();
    Material getType();
    int getTypeId();
    /** Writes the snapshot back to its block. */
    boolean update(boolean force);
}
