/*
 * Runs as a scheduled task that sends a destroy packet for each given entity id to one player,
 * through the owning animator.
 */
package me.fenvelor.evolve;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class BatchApplyTask extends BukkitRunnable {

    private final int[] entityIds;
    private final Player player;
	final EvolveAnimator owner;
	
    BatchApplyTask(EvolveAnimator owner,
    			   int[] entityIds,
                   Player player) {
        this.owner = owner;
        this.entityIds = entityIds;
        this.player = player;
    }

    @Override
    public void run() {
        // Ids go out one per call in array order; an empty array sends nothing.
        for (int entityId : entityIds) {
        	owner.sendDestroyPacket(player, entityId);
        }
    }
}
