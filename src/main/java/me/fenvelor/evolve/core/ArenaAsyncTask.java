package me.fenvelor.evolve.core;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Lets save for one arena run off the main thread through the Bukkit scheduler.
 */
class ArenaAsyncTask extends BukkitRunnable {

	private final Arena arena;

	ArenaAsyncTask(Arena arena) {
		this.arena = arena;
	}

	public void run() {
		this.arena.save();
	}
}
