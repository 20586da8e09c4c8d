// Stand-in for the Bukkit API (Minecraft server 1.10): handler priorities, called in declaration order.
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
