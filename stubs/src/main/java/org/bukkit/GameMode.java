// Stand-in for the Bukkit API (Minecraft server 1.10): the game modes.
package org.bukkit;

public enum GameMode { CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR }
