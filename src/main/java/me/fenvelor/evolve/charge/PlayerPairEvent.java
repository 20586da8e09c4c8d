/*
 * Defines a custom Bukkit event that carries two players, first and second, for listeners that
 * react to the pair.
 */
package me.fenvelor.evolve.charge;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerPairEvent extends Event {
 
	// Variables
	private Player first;
	private Player second;
	
	public static boolean debugMode = false;
 
	// Event handler list & constructor & convenience
	private static final HandlerList HANDLERS = new HandlerList();
	public PlayerPairEvent(Player first, Player second) {
		this.first = first;
		this.second = second;
	}
 
	public HandlerList getHandlers() {
		return HANDLERS;
	}
 
	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	public Player getFirst() {
		return first;
	}
	
	public Player getSecond() {
		return second;
	}

}
