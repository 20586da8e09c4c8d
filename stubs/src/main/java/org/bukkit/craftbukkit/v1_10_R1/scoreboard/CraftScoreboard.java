// Stand-in for CraftBukkit (Minecraft server 1.10): a scoreboard of objectives.
package org.bukkit.craftbukkit.v1_10_R1.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScoreboard implements Scoreboard {
    final Map<String, CraftObjective> objectives = new LinkedHashMap<>();

    @Override public Objective registerNewObjective(String name, String criteria) {
        if (name == null || criteria == null) throw new IllegalArgumentException("Objective name and criteria cannot be null");
        if (name.length() > 16) throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        CraftObjective objective = new CraftObjective(this, name, criteria);
        objectives.put(name, objective);
        return objective;
    }

    /**
     * A null name gives null here; CraftBukkit throws IllegalArgumentException.
     */
    public Objective getObjective(String name) { return objectives.get(name); }

    /**
     * A null slot returns the first objective not shown in any slot; CraftBukkit throws
     * IllegalArgumentException.
     */
    public Objective getObjective(DisplaySlot slot) {
        for (CraftObjective o : objectives.values()) if (o.getDisplaySlot() == slot) return o;
        return null;
    }
}
