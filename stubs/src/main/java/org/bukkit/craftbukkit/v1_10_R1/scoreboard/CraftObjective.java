// Stand-in for CraftBukkit (Minecraft server 1.10): an objective: named scores, maybe shown in a display slot.
package org.bukkit.craftbukkit.v1_10_R1.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftObjective implements Objective {
    private final CraftScoreboard scoreboard;
    private final String name, criteria;
    private String displayName;
    private DisplaySlot slot;
    final Map<String, CraftScore> scores = new LinkedHashMap<>();

    CraftObjective(CraftScoreboard scoreboard, String name, String criteria) {
        this.scoreboard = scoreboard; this.name = name; this.criteria = criteria; this.displayName = name;
    }

    @Override public String getName() { return name; }
    public String getCriteria() { return criteria; }
    @Override public String getDisplayName() { return displayName; }

    @Override public void setDisplayName(String displayName) {
        if (displayName == null) throw new IllegalArgumentException("Display name cannot be null");
        if (displayName.length() > 32) throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
        this.displayName = displayName;
    }

    @Override public DisplaySlot getDisplaySlot() { return slot; }

    /** Shows this objective in the slot (taking it from any other objective). */
    @Override public void setDisplaySlot(DisplaySlot slot) {
        if (slot != null) for (CraftObjective o : scoreboard.objectives.values()) if (o.slot == slot) o.slot = null;
        this.slot = slot;
    }

    @Override public Score getScore(String entry) {
        // A null entry throws NullPointerException here; CraftBukkit rejects it with
        // IllegalArgumentException.
        if (entry.length() > 40) throw new IllegalArgumentException("Score '" + entry + "' is longer than the limit of 40 characters");
        return scores.computeIfAbsent(entry, e -> new CraftScore(this, e));
    }

    public Scoreboard getScoreboard() { return scoreboard; }
}
