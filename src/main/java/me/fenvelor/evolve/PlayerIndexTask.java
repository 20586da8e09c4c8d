package me.fenvelor.evolve;

import me.fenvelor.evolve.cache.CacheTask;

import org.bukkit.entity.Player;

/**
 * Cache task that asks the animator to send this player a destroy packet for value on each run.
 */
class PlayerIndexTask extends CacheTask {

    final EvolveAnimator animator;
    private final Player player;
    private final int value;

    PlayerIndexTask(EvolveAnimator animator, Player player, int value) {
        this.animator = animator;
        this.player = player;
        this.value = value;
    }

    @Override
    public void execute() {
        this.animator.sendDestroyPacket(this.player, this.value);
    }
}
