// Stand-in for CraftBukkit (Minecraft server 1.10): makes scoreboards; holds the main one.
package org.bukkit.craftbukkit.v1_10_R1.scoreboard;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftScoreboardManager implements ScoreboardManager {
    private final CraftScoreboard main = new CraftScoreboard();

    @Override public Scoreboard getMainScoreboard() { return main; }
    @Override public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }
}
