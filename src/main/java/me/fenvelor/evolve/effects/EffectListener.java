/*
 * Forwards each server and interval event to the matching EffectHandler method and keeps no state
 * of its own.
 */
package me.fenvelor.evolve.effects;

import me.fenvelor.evolve.core.events.IntervalEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

// Hands the server's events to the EffectHandler.
public class EffectListener implements Listener {

	private EffectHandler handler;

	public EffectListener(EffectHandler handler) {
		this.handler = handler;
	}

	/**
	 * onTick and onInterval both receive every IntervalEvent; Bukkit calls NORMAL before HIGHEST,
	 * so tickTemporaryEntities and onFast run before handler.onTick for the same event.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onTick(IntervalEvent event) {
		handler.onTick(event);
	}

	@EventHandler
	public void onInterval(IntervalEvent event) {
		// Neither handler filters by interval type here, so the handler's methods receive every
		// interval.
		handler.tickTemporaryEntities(event);
		handler.onFast(event);
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		handler.onRespawn(event);
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		handler.onQuit(event);
	}

	/**
	 * MONITOR runs after every other priority, so the handler sees the death only after the other
	 * listeners are done with it.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDeath(EntityDeathEvent event) {
		handler.onEntityDeath(event);
	}

	@EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent event) {
		handler.onPlayerPickup(event);
	}

	@EventHandler
	public void onInventoryPickup(InventoryPickupItemEvent event) {
		handler.onInventoryPickup(event);
	}
}
