// Stand-in for the Bukkit API (Minecraft server 1.10): a scoreboard of objectives.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);
}
