/*
 * Cancellable Bukkit event carrying an arena and the game state it is moving to. Listeners can
 * read both values and veto the change through setCancelled.
 */
package me.fenvelor.evolve.core;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EvolveEvent extends Event implements Cancellable {

    /**
     * Bukkit looks up listeners through the static getHandlerList, so every instance must share
     * this single list.
     */
    private static final HandlerList handlers = new HandlerList();

    private Arena source;
    private GameState target;

    private boolean cancelled;

    public EvolveEvent(Arena source, GameState target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Arena getSource() {
        return source;
    }

    public GameState getTarget() {
        return target;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
