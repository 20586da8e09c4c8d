// Stand-in for the Bukkit API (Minecraft server 1.10): the Listener marker interface.
package org.bukkit.event;

public interface Listener {
}
