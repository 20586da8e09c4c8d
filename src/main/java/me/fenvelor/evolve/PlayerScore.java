/*
 * Pairs a player with an integer score. Both fields are public and mutable, so the getters return
 * whatever was last set.
 */
package me.fenvelor.evolve;

import org.bukkit.entity.Player;

public class PlayerScore {

    public Player player;
    public int score;

    public PlayerScore(Player player, int score) {
        this.player = player;
        this.score = score;
    }

    public Player getPlayer() {
        return player;
    }

    public int getScore() {
        return score;
    }
}
