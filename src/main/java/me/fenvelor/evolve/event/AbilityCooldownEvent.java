/*
 * Bukkit event that carries a player, an ability name and a cooldown duration. Only the duration
 * can change after construction, so a listener can replace it through setDuration. One static
 * HandlerList, created in the static initializer, serves every instance.
 */
package me.fenvelor.evolve.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AbilityCooldownEvent extends Event {

    private static final HandlerList handlers;
    private Player player;
    private String name;
    private long duration;

    public AbilityCooldownEvent(Player player, String name, long duration) {
        this.player = player;
        this.name = name;
        this.duration = duration;
    }

    /**
     * Both accessors return the same static list; Bukkit looks up the static getHandlerList when
     * it registers listeners for this event type.
     */
    public HandlerList getHandlers() {
        return AbilityCooldownEvent.handlers;
    }

    public static HandlerList getHandlerList() {
        return AbilityCooldownEvent.handlers;
    }

    public Player getPlayer() {
        return player;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    static {
        handlers = new HandlerList();
    }
}
