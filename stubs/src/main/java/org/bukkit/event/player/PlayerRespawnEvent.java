// Stand-in for the Bukkit API (Minecraft server 1.10): PlayerRespawnEvent; only what the plug-in and the stand-in server use.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerRespawnEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public PlayerRespawnEvent(Player respawnPlayer) {
        super(respawnPlayer);
    }
}
