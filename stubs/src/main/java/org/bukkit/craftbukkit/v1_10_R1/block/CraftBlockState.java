// Stand-in for CraftBukkit (Minecraft server 1.10): a snapshot of a block's type and data.
package org.bukkit.craftbukkit.v1_10_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class CraftBlockState implements BlockState {
    private final Block block;
    private final int typeId;
    private final byte data;

    public CraftBlockState(Block block) { this.block = block; this.typeId = block.getTypeId(); this.data = block.getData(); }

    @Override public Block getBlock() { return block; }
    @Override public Location getLocation() { return block.getLocation(); }
    @Override public Material getType() { return Material.getMaterial(typeId); }
    @Override public int getTypeId() { return typeId; }

    /** Writes the snapshot back; without force only when the block still has the snapshot's type. */
    @Override public boolean update(boolean force) {
        if (!force && block.getTypeId() != typeId) return false;
        return block.setTypeIdAndData(typeId, data, true);
    }

    @Override public String toString() { return "BlockState{" + block.getLocation() + " " + getType() + ":" + data + "}"; }
}
