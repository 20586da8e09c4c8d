// Stand-in for the Bukkit API (Minecraft server 1.10): a scheduled task handle.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
    int getTaskId();

    Plugin getOwner();

    void cancel();
}
