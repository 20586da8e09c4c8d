/*
 * Scheduler task that, on each run, calls the owner's tick and then postTick, in that order.
 */
package me.fenvelor.evolve;

import org.bukkit.scheduler.BukkitRunnable;

class EvolutionTickTask extends BukkitRunnable {

    final Evolution owner;

    EvolutionTickTask(Evolution owner) {
        this.owner = owner;
    }

    public void run() {
        owner.tick();
        owner.postTick();
    }
}
