/*
 * A cancellable Bukkit event that carries one ActiveEffect for listeners to inspect or cancel; the
 * single static HandlerList returned by both getHandlers and getHandlerList is what Bukkit needs
 * to register and call listeners.
 */
package me.fenvelor.evolve.effects;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EffectApplyEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private ActiveEffect effect;
	private boolean cancelled;

	public EffectApplyEvent(ActiveEffect effect) {
		this.effect = effect;
	}

	public ActiveEffect getEffect() {
		return effect;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
