/*
 * A deferred task that, when executed, adds the stored player to the active-player collection of
 * the given IronSlam instance.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.cache.CacheTask;

import org.bukkit.entity.Player;

class DelayedPlayerTask extends CacheTask {
	DelayedPlayerTask(IronSlam ironSlam, Player player) {
		this.ability = ironSlam;
		this.player = player;
	}
	
	@Override
	public void execute() {
		IronSlam.getActivePlayers(ability).add(this.player);
	}
	
	final IronSlam ability;
	private final Player player;
}
