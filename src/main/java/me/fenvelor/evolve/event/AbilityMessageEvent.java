/*
 * Bukkit event pairing a player with a message text. Both are set once in the constructor and are
 * only read afterwards, and one static HandlerList is shared by all instances.
 */
package me.fenvelor.evolve.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AbilityMessageEvent extends Event {

    private static final HandlerList handlers;
    private Player player;
    private String message;

    public AbilityMessageEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public HandlerList getHandlers() {
        return AbilityMessageEvent.handlers;
    }

    public static HandlerList getHandlerList() {
        return AbilityMessageEvent.handlers;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    static {
        handlers = new HandlerList();
    }
}
