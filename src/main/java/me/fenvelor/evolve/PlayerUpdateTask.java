/*
 * Scheduler task that, when run, passes its one stored player to the owner's updatePlayer.
 */
package me.fenvelor.evolve;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerUpdateTask extends BukkitRunnable {

    final Evolution owner;
    private final Player player;

    PlayerUpdateTask(Evolution owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    public void run() {
        this.owner.updatePlayer(this.player);
    }
}
