// Stand-in for the Bukkit API (Minecraft server 1.10): a block at a position in a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Material getType();
    int getTypeId();
    byte getData();
    void setType(Material type);
    void setData(byte data);
    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);
    Block getRelative(BlockFace face);
    boolean isLiquid();
    BlockState getState();
}
