/*
 * Scheduler task that, when run, hands its one stored player to the owner's resetPlayer.
 */
package me.fenvelor.evolve;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerResetTask extends BukkitRunnable {

    final Evolution owner;
    private final Player player;

    PlayerResetTask(Evolution owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    public void run() {
        this.owner.resetPlayer(this.player);
    }
}
