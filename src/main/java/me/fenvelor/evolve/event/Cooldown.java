/*
 * Tracks one cooldown as a start time in milliseconds plus a duration, and reports whether it has
 * run out, playing a chime when it has and the player holds an item of the tracked type.
 */
package me.fenvelor.evolve.event;

import me.fenvelor.evolve.util.DurationFormat;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Cooldown {

    public AbilityManager manager;
    public long startTime;
    public long duration;
    public Player player;
    public String label;
    public ItemStack item;
    public boolean soundEnabled;

    /**
     * Only the start time is set, so the duration stays 0, player, label and item stay null, and
     * isReady always takes its silent first branch.
     */
    public Cooldown(long startTime) {
        this.startTime = startTime;
    }

    public Cooldown(AbilityManager manager, Player player, String label, ItemStack item, long duration, boolean soundEnabled) {
        this.manager = manager;
        this.player = player;
        this.label = label;
        this.item = item;
        this.startTime = System.currentTimeMillis();
        this.duration = duration;
        this.soundEnabled = soundEnabled;
    }

    public boolean isReady() {
        // With no item, label or player, or a main-hand type that differs from the item's, expiry
        // is reported without any sound.
        if (item == null || label == null || player == null || player.getEquipment().getItemInMainHand().getType() != item.getType()) {
            return DurationFormat.isExpired(startTime, duration);
        }
        boolean isExpired = DurationFormat.isExpired(startTime, duration);
        // The sound plays on every call made after expiry, not only the first.
        if (isExpired && soundEnabled) {
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 0.4f, 3f);
        }
        return DurationFormat.isExpired(startTime, duration);
    }

    /**
     * This goes negative once the duration has passed: a duration of 3000 started 3500 ms ago
     * gives -500.
     */
    public long getRemainingTime() {
        return duration - (System.currentTimeMillis() - startTime);
    }
}
