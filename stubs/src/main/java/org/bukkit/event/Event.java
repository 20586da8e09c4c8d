// Stand-in for the Bukkit API (Minecraft server 1.10): the Event base class; only what the plug-in calls.
package org.bukkit.event;

public abstract class Event {
    private String name;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
    }

    public String getEventName() {
        if (name == null) name = getClass().getSimpleName();
        return name;
    }

    private static final HandlerList handlers = new HandlerList();

    /** The stand-in's handler registry lives in the plug-in manager, so one list serves the server's own events. */
    public HandlerList getHandlers() {
        return handlers;
    }

    public enum Result { DENY, DEFAULT, ALLOW }
}
