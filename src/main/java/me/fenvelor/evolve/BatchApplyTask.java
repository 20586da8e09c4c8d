package me.fenvelor.evolve;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class BatchApplyTask extends BukkitRunnable {

    private final int[] effectIds;
    private final Player player;
	final EvolveAnimator owner;
	
    BatchApplyTask(EvolveAnimator owner,
    			   int[] effectIds,
                   Player player) {
        this.owner = owner;
        this.effectIds = effectIds;
        this.player = player;
    }

    @Override
    public void run() {
        for (int effectId : effectIds) {
        	owner.sendDestroyPacket(player, effectId);
        }
    }
}
