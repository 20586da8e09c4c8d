/*
 * Base class for abilities. It holds a name, lore lines, an enabled flag and a required kit, and
 * it is a Bukkit Listener, so subclasses receive events directly. The subclasses shown call
 * getRequirement().isAvailableTo(player) in their handlers, so setRequirement is called before
 * those events reach them.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.kit.Kit;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public abstract class Ability implements Listener
{
    private Kit requirement;
    private String name;
    private String lore[];
    private boolean enabled;

    /**
     * With this two-argument form the ability starts enabled.
     */
    public Ability(String name, String lore[])
    {
        this.name = name;
        this.lore = lore;
        enabled = true;
    }

    public Ability(String name, String lore[], boolean enabled)
    {
        this.name = name;
        this.lore = lore;
        this.enabled = enabled;
    }

    public void setRequirement(Kit requirement)
    {
        this.requirement = requirement;
    }

    public Kit getRequirement()
    {
        return requirement;
    }

    public String getName()
    {
        return name;
    }

    public String[] getLore()
    {
        return lore;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Returns the shared plugin instance, so subclasses can reach the arena and the damage
     * manager.
     */
    public Evolution getEvolution()
    {
        return Evolution.getInstance();
    }

    /**
     * Does nothing by default; subclasses can override it.
     */
    public void onActivate(Player player)
    {
    }

    public static int guard = 0;
}
