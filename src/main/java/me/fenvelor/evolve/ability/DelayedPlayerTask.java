package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.cache.CacheTask;

import org.bukkit.entity.Player;

class DelayedPlayerTask extends CacheTask {
	DelayedPlayerTask(IronSlam ironSlam, Player player) {
		this.owner2 = ironSlam;
		this.player = player;
	}
	
	@Override
	public void execute() {
		IronSlam.getActivePlayers(owner2).add(this.player);
	}
	
	final IronSlam owner2;
	private final Player player;
}
