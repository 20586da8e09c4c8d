// Stand-in for the Bukkit API (Minecraft server 1.10): where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot { BELOW_NAME, PLAYER_LIST, SIDEBAR }
