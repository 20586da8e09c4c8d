/*
 * Cache task bound to one player, entity type and location. Each execute shows firework sparks at
 * that spot, and on expiry the same three values are passed to the animator's scheduleReveal.
 */
package me.fenvelor.evolve;

import me.fenvelor.evolve.cache.CacheTask;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

class FireworkSpawnTask extends CacheTask {

    final EvolveAnimator animator;
    private final Player player;
    private final EntityType type;
    private final Location location;

    FireworkSpawnTask(EvolveAnimator animator, Player player, EntityType type, Location location) {
        this.animator = animator;
        this.player = player;
        this.type = type;
        this.location = location;
    }

    @Override
    public void onExpire() {
        this.animator.scheduleReveal(this.player, this.type, this.location);
    }

    @Override
    public void execute() {
        // Sent through the player's Spigot view, so only this player sees it: 10 particles spread
        // 0.5 on each axis at speed 0.01.
        this.player.spigot().playEffect(this.location, Effect.FIREWORKS_SPARK, 0, 0, 0.5F, 0.5F, 0.5F, 0.01F, 10, 100);
    }
}
