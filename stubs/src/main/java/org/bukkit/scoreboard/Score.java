// Stand-in for the Bukkit API (Minecraft server 1.10): one entry's score in an objective.
package org.bukkit.scoreboard;

public interface Score {
    String getEntry();
    int getScore();
    void setScore(int score);
}
