// Stand-in for the Bukkit API (Minecraft server 1.10): BlockFadeEvent (a block fades, melts or dries); only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockFadeEvent extends BlockEvent implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public BlockFadeEvent(Block block) {
        super(block);
    }
}
