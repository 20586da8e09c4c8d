package me.fenvelor.evolve.core.blocks;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class SnowBlockState {
    /**
     * The block this state writes to; savedTypeId and savedData hold its type and data from before
     * construction so restore() can write them back.
     */
    protected Block block;
    protected int savedTypeId;
    protected byte savedData;
    protected int typeId;
    protected byte layers;
    /**
     * Milliseconds that must pass after stageStart before advance() may restore the block.
     */
    protected long delay;
    protected long stageStart;
    /**
     * Minimum gap in milliseconds between data decrements in canMelt(), measured from lastUpdate.
     */
    protected long cooldown = 0;
    protected long lastUpdate = 0;

    /**
     * The type and data are read before applyToWorld() overwrites them, so they must be read
     * first.
     */
    public SnowBlockState(Block block, int typeId, byte layers, long delay, long cooldown) {
        this.block = block;
        savedTypeId = block.getTypeId();
        savedData = block.getData();
        this.typeId = typeId;
        this.layers = layers;
        this.delay = delay;
        stageStart = System.currentTimeMillis();
        this.cooldown = cooldown;
        lastUpdate = System.currentTimeMillis();
        this.applyToWorld();
    }

    /**
     * canMelt() may change the block on every call, so polling advance() also steps the block
     * down.
     */
    public boolean advance() {
        if (System.currentTimeMillis() - stageStart < delay || this.canMelt()) return false;
        this.restore();
        return true;
    }

    /**
     * Returns false for blocks that are neither type 78 nor 80. Returns true while a 78 or 80
     * block sits above it, or within cooldown of the last update. Otherwise type 80 becomes 78
     * with data 7, then data drops by one per call. For example, from data 7 the data reaches 0
     * after seven cooldown periods, and the next call returns false.
     */
    public boolean canMelt() {
    	
        if (!(block.getTypeId() == 78 || block.getTypeId() == 80)) {
            return false;
        }
        if ((block.getRelative(BlockFace.UP).getTypeId() == 78 || block.getRelative(BlockFace.UP).getTypeId() == 80)) {
            lastUpdate = System.currentTimeMillis();
            return true;
        } else {
            long current = System.currentTimeMillis() - lastUpdate;
            if (current < cooldown) {
                return true;
            } else {
                current = block.getTypeId();
                if (current == 80) {
                    block.setTypeIdAndData(78, (byte) 7, false);
                }
                current = block.getData();
                if (current > 0) {
                    block.setData((byte) (block.getData() - 1));
                    lastUpdate = System.currentTimeMillis();
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public void setState(int typeId, byte layers) {
        this.typeId = typeId;
        this.layers = layers;
        this.applyToWorld();
    }

    public void setStateWithDelay(int typeId, byte layers, long delay) {
        // For type 78 the layers are added and capped at 7, so 5 plus 4 gives 7. Other types keep
        // the previous layers value.
        if (typeId == 78) {
            if (typeId == 78)
                this.layers = (byte) Math.min(7, this.layers + layers);
            else
                this.layers = layers;
        }
        this.typeId = typeId;
        this.applyToWorld();
        this.delay = delay;
        stageStart = System.currentTimeMillis();
    }

    public void setStateWithTimes(int typeId, byte layers, long melt, long refreeze) {
        if (typeId == 78) {
            if (typeId == 78)
                this.layers = (byte) Math.min(7, this.layers + layers);
            else
                this.layers = layers;
        }
        this.typeId = typeId;
        this.applyToWorld();
        // Only melt is kept, as the new delay; refreeze is not stored.
        this.delay = melt;
        stageStart = System.currentTimeMillis();
        // never true; the averaged value is discarded
        if (refreeze < refreeze) {
            long average = (refreeze + refreeze) / 2;
        }
    }

    public void applyToWorld() {
        // Type 78 with 7 layers is written as type 80 with data 0, the form canMelt() turns back
        // into 78 with data 7.
        if (typeId == 78) {
            if (layers == 7) {
                block.setTypeIdAndData(80, (byte) 0, true);
                return;
            }
        }
        block.setTypeIdAndData(typeId, layers, true);
    }

    public void restore() {
        block.setTypeIdAndData(savedTypeId, savedData, true);
    }

    public void setSavedTypeId(int typeId) {
        savedTypeId = typeId;
    }

    public void setSavedData(byte data) {
        savedData = data;
    }
}
