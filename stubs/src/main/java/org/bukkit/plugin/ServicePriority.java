// Stand-in for the Bukkit API (Minecraft server 1.10): service provider priorities, lowest first.
package org.bukkit.plugin;

public enum ServicePriority { Lowest, Low, Normal, High, Highest }
