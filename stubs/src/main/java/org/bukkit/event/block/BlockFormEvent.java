// Stand-in for the Bukkit API (Minecraft server 1.10): BlockFormEvent (a block forms, e.g. snow or ice); only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockFormEvent extends BlockEvent implements Cancellable {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public BlockFormEvent(Block block) {
        super(block);
    }
}
