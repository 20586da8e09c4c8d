// Stand-in for the Bukkit API (Minecraft server 1.10): the Cancellable event interface.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
