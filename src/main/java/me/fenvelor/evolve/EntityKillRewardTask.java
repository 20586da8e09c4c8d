/*
 * Rewards one kill of a given entity type. It plays the matching animation for the killer through
 * the animator, or reports a chicken kill to the plugin. Then, if the game is running, it either
 * advances the player or ends the game, depending on the arena state.
 */
package me.fenvelor.evolve;

import me.fenvelor.evolve.core.GameState;

import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class EntityKillRewardTask extends BukkitRunnable {

    final EvolveAnimator owner;
    private final EntityType type;
    private final Player player;

    EntityKillRewardTask(EvolveAnimator owner, EntityType type, Player player) {
        this.owner = owner;
        this.type = type;
        this.player = player;
    }

    public void run() {
        // Any other type plays nothing here but still goes on to the reward step below.
        switch(this.type) {
        case CREEPER:
            this.owner.playCreeper(this.player, false);
            break;
        case SPIDER:
            this.owner.playSpider(this.player, false);
            break;
        case IRON_GOLEM:
            this.owner.playIronGolem(this.player, false);
            break;
        case BLAZE:
            this.owner.playBlaze(this.player, false);
            break;
        case SLIME:
            this.owner.playSlime(this.player, false);
            break;
        case CHICKEN:
            this.owner.plugin.handleChickenKill();
        }

        // In INGAME the player is advanced and refreshed, then hears the level-up sound at pitch
        // 0.5. In ENDGAME the game is finished instead, and any other state does nothing.
        if (this.owner.plugin.isRunning()) {
            if (this.owner.plugin.getArena().getState() == GameState.INGAME) {
                this.owner.plugin.advancePlayer(this.player, false);
                this.owner.plugin.refreshPlayer(this.player);
                this.player.playSound(this.player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 0.5F);
            } else if (this.owner.plugin.getArena().getState() == GameState.ENDGAME) {
                this.owner.plugin.finishGame();
            }
        }

    }
}
