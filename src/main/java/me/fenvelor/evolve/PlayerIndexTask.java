package me.fenvelor.evolve;

import me.fenvelor.evolve.cache.CacheTask;

import org.bukkit.entity.Player;

/**
 * Cache task that asks the animator to send this player a destroy packet for entityId on each run.
 */
class PlayerIndexTask extends CacheTask {

    final EvolveAnimator animator;
    private final Player player;
    private final int entityId;

    PlayerIndexTask(EvolveAnimator animator, Player player, int entityId) {
        this.animator = animator;
        this.player = player;
        this.entityId = entityId;
    }

    @Override
    public void execute() {
        this.animator.sendDestroyPacket(this.player, this.entityId);
    }
}
