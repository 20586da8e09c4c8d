// Stand-in for CraftBukkit (Minecraft server 1.10): a block position in a world, reading and writing the world's block grid.
package org.bukkit.craftbukkit.v1_10_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    @Override public World getWorld() { return world; }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getZ() { return z; }
    @Override public Location getLocation() { return new Location(world, x, y, z); }
    @Override public Material getType() { return Material.getMaterial(getTypeId()); }
    @Override public int getTypeId() { return world.getHandle().getTypeId(x, y, z); }
    @Override public byte getData() { return world.getHandle().getData(x, y, z); }
    @Override public void setType(Material type) { setTypeIdAndData(type.getId(), (byte) 0, true); }
    @Override public void setData(byte data) { setTypeIdAndData(getTypeId(), data, true); }

    /**
     * applyPhysics is ignored and the result is always true, unlike CraftBukkit, where it is false
     * when the block did not change.
     */
    @Override public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        world.getHandle().setTypeIdAndData(x, y, z, type, data);
        return true;
    }

    @Override public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ()); }
    @Override public boolean isLiquid() { return net.minecraft.server.v1_10_R1.World.isLiquid(getTypeId()); }
    @Override public BlockState getState() { return new CraftBlockState(this); }

    @Override public boolean equals(Object o) { return o instanceof CraftBlock b && b.world == world && b.x == x && b.y == y && b.z == z; }
    @Override public int hashCode() { return ((y * 31 + x) * 31 + z) * 31 + world.hashCode(); }
    @Override public String toString() { return "CraftBlock{" + world.getName() + " " + x + "," + y + "," + z + " type=" + getType() + " data=" + getData() + "}"; }
}
