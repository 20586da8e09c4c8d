/*
 * Custom Bukkit event carrying which TickType interval fired; the single static HandlerList is
 * returned by both getHandlers and getHandlerList, as Bukkit's event system expects.
 */
package me.fenvelor.evolve.core.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class IntervalEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
    private TickType interval;

    public IntervalEvent(TickType interval) {
        this.interval = interval;
    }

    public TickType getInterval() {
        return this.interval;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList(){
        return handlers;
    }

}
