// Stand-in for the Bukkit API (Minecraft server 1.10): entity status effects.
package org.bukkit;

public enum EntityEffect { HURT }
