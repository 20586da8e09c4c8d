package me.fenvelor.evolve;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * The spot where a player evolves: EvolvePlayerListener's evolvePlayer marks it with a dragon egg, and
 * destroy takes the mark away again.
 */
public class EvolutionSpot {

	private final Player player;
	private final Location location;

	public EvolutionSpot(Player player, Location location) {
		this.player = player;
		this.location = location;
	}

	public void destroy() {
		this.location.getBlock().setType(Material.AIR);
	}
}
