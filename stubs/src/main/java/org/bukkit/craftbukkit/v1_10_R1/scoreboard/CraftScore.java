// Stand-in for CraftBukkit (Minecraft server 1.10): one entry's score in an objective.
package org.bukkit.craftbukkit.v1_10_R1.scoreboard;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class CraftScore implements Score {
    private final CraftObjective objective;
    private final String entry;
    private Integer score;

    CraftScore(CraftObjective objective, String entry) { this.objective = objective; this.entry = entry; }

    @Override public String getEntry() { return entry; }
    /**
     * Stored locally with no unregistered-objective check, unlike CraftBukkit, which throws.
     */
    @Override public int getScore() { return score == null ? 0 : score; }
    @Override public void setScore(int score) { this.score = score; }
    public Objective getObjective() { return objective; }
}
