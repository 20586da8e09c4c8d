/*
 * Runs each tick while a player charges a jump-driven evolution, draining that player's charge
 * energy in the arena while grounded and out of water, and showing progress as a 40-segment title
 * bar. Holding sneak keeps the charge going with sound and particles, and evolves the player
 * through the listener once progress passes 41. Releasing sneak removes the jump effect and
 * cancels the task, as does the arena locking the player.
 */
package me.fenvelor.evolve.charge;

import me.fenvelor.evolve.util.EffectUtil;
import me.fenvelor.evolve.util.PlayerUtil;
import me.fenvelor.evolve.util.PlayerSetupUtil;
import me.fenvelor.evolve.util.EntityUtil;
import me.fenvelor.evolve.effects.AbilityType;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class JumpChargeTask extends BukkitRunnable {

    /**
     * Grows by drainPerTick + 1 per grounded, dry tick, so the bar fills faster when the starting
     * energy is higher.
     */
    double progress;
    String title;
    /**
     * With energy 80, drainPerTick is 2 and progress gains 3 per tick, so it passes 41 after 14
     * such ticks.
     */
    double energy, drainPerTick;
    /**
     * Raised by 0.03 per charging tick, so the note rises as the bar fills.
     */
    float pitch;
    final EvolvePlayerListener manager;
    private final Player player;

    JumpChargeTask(EvolvePlayerListener mgr, Player player) {
        this.progress = 0;
        this.title = "";

        this.manager = mgr;
        this.player = player;

        // A snapshot taken when the task is built; later drains change the arena's map, not this
        // field.
        this.energy = mgr.plugin.getArena().getChargeEnergy().get(player);
        this.drainPerTick = energy / 40d;
        this.pitch = 1.0f;
    }

    @Override
    public void run() {
        title = "";

        // Checked before any energy is drained, so a locked player loses nothing on this tick.
        if (manager.plugin.getArena().isLocked(player)) {
            cancel();
            return;
        }

        if (EntityUtil.isOnGround(player)) {
            boolean isInWater = PlayerUtil.isInWater(player);

            if (!isInWater) {
                // Reads the current map value on each tick and subtracts a fixed amount, so the
                // stored energy falls by the starting energy over 40 charging ticks.
                manager.plugin.getArena().getChargeEnergy().put(player, manager.plugin.getArena().getChargeEnergy().get(player) - drainPerTick);
                this.progress += drainPerTick + 1;
                this.pitch += .03f;
            }
        }

        // 40-segment progress bar
        for (int i = 0; i < 40; i++) {
            // Whole units of progress become green segments; the rest stay gray.
            if (i < (int) progress)
                title += ChatColor.GREEN + "" + ChatColor.BOLD + "";
            else title += ChatColor.GRAY + "" + ChatColor.BOLD + "";
        }

        if (player.isSneaking()) {
            player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BASS, 1.5f, pitch);
            EffectUtil.playEffectWithOffset(
                    player.getLocation().add(0, 1.5, 0),
                    Effect.HAPPY_VILLAGER,
                    0.35f,
                    0.35f,
                    0.35f,
                    4
            );

            // Uses the snapshot energy, so a player whose energy was 0 at the start is evolved on
            // the first sneaking tick.
            if (progress <= 41 && energy > 0) {
                PlayerSetupUtil.sendTitle(
                        player,
                        title,
                        0,
                        1000,
                        0
                );
                return;
            }

            // Checked again because the player may have been locked since the top of this tick.
            if (manager.plugin.getArena().isLocked(player)) {
                cancel();
                return;
            }

            manager.evolvePlayer(player);
            cancel();
        } else {
            // Not sneaking ends the charge: the second message goes with the effect removal and
            // the first is shown as the title.
            manager.plugin.getAbilityManager().removeEffect(player, AbilityType.JUMP, messages[1]);
            PlayerSetupUtil.sendTitle(player, ChatColor.GREEN + "" + ChatColor.BOLD + messages[0], 0, 1000, 0);
            cancel();
        }
    }

    /**
     * Filled once by the static block; index 0 is the title text and index 1 goes with the effect
     * removal.
     */
    private static final String[] messages;


    static {
        String[] strings = new String[2];
        char[] chars;
        int size_1;
        int[] keys = new int[]{
                13,
                2,
                87,
                38,
                93
        };
        String str, interned;
        // Each block turns a char array into a string by XORing every char with keys[i % 5],
        // interns it and stores it in its slot.
        switch (1496 ^ 1496) {
            case 0:
                chars = ("").toCharArray();
                size_1 = chars.length;
                for (int i = 1496 - 1496; size_1 > i; i++)
                    chars[i] = (char) (chars[i] ^ keys[i % 5]);
                str = new String(chars);
                interned = str.intern();
                strings[76 ^ 76] = interned;
                break;
        }
        switch (1435 ^ 1435) {
            case 0:
                chars = ("").toCharArray();
                size_1 = chars.length;
                for (int i = 2026 - 2026; size_1 > i; i++)
                    chars[i] = (char) (chars[i] ^ keys[i % 5]);
                str = new String(chars);
                interned = str.intern();
                strings[95 ^ 94] = interned;
                break;
        }
        messages = strings;
    }
}
