// Stand-in for the Bukkit API (Minecraft server 1.10): BlockPistonExtendEvent; only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit, this lacks the BlockPistonEvent parent, getBlocks and isSticky.
 */
public class BlockPistonExtendEvent extends BlockEvent implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
    private final BlockFace direction;

    public BlockPistonExtendEvent(Block piston, BlockFace direction) {
        super(piston);
        this.direction = direction;
    }

    public BlockFace getDirection() {
        return direction;
    }
}
