/*
 * A deferred task that, when executed, pushes the stored player along the direction they are
 * currently facing, using one fixed set of velocity settings.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.util.Velocity;
import me.fenvelor.evolve.cache.CacheTask;

import org.bukkit.entity.Player;

class DelayedLaunchTask extends CacheTask {
	DelayedLaunchTask(SlimeLaunchAbility slimeLaunchAbility, Player player) {
		this.ability = slimeLaunchAbility;
		this.player = player;
	}
	
	@Override
	public void execute() {
		Velocity.applyVelocity(this.player, this.player.getLocation().getDirection(), 2.0D, true, 0.8D, 0.0D, 0.6D, false);
	}
	
	final SlimeLaunchAbility ability;
	private final Player player;
}
