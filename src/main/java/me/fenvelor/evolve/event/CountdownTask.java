/*
 * Repeating Bukkit task that shows a player a cooldown countdown. Each run takes 0.1 seconds off
 * the remaining time, builds a progress bar and sends a message with the label, the bar and the
 * rounded time filled in. Once the time drops far enough it sends the cooldown-over message and
 * cancels itself.
 */
package me.fenvelor.evolve.event;

import me.fenvelor.evolve.util.MathUtil;
import me.fenvelor.evolve.util.MessageSender;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class CountdownTask extends BukkitRunnable {

    private double timeLeft;
    private double totalTime;
    private double step;
    final AbilityManager owner;
    private final Player player;
    private final String label;

    CountdownTask(AbilityManager owner, long duration, Player player, String label) {
        this.owner = owner;
        this.player = player;
        this.label = label;
        // The duration arrives in milliseconds and is kept in seconds, so 5000 gives 5.0 seconds
        // and a step of 0.2, one twenty-fifth of the total.
        this.timeLeft = (double) duration / 1000;
        this.totalTime = timeLeft;
        this.step = timeLeft / 25;
    }

    public String buildProgressBar() {
        String progress = "";
        // i runs from 1 to 24, so the bar always has 24 segments; a segment is filled while i is
        // below the count the owner computes.
        for (int i = 1; i < 25; i++) {
            if (i < owner.filledSteps(totalTime, timeLeft, step)) {
                progress = progress + strings[3];
            } else {
                progress = progress + strings[4];
            }
        }
        return progress;
    }

    @Override
    public void run() {
        timeLeft -= 0.1;
        String progressBar = buildProgressBar();
        MessageSender.send(player, MessageConfig.getInstance().translate(MessageKey.COOLDOWN_PROGRESS)
                .replace(strings[2], label)
                .replace(strings[1], ChatColor.translateAlternateColorCodes('&', " " + progressBar + " "))
                .replace(strings[0], MathUtil.roundDecimalsNonNegative(1, timeLeft) + ""));
        // This threshold allows one run past zero. From 0.2, the runs leave roughly 0.1, 0.0 and
        // -0.1, and only the third ends the task.
        if (timeLeft <= -0.1) {
            MessageSender.send(player, MessageConfig.getInstance().translate(MessageKey.COOLDOWN_OVER).replace(strings[2], label));
            this.cancel();
        }
    }

    /**
     * By their use in run, indexes 0 to 2 are the time, bar and label placeholders, and 3 and 4
     * are the filled and empty bar segments.
     */
    private static final String[] strings;

    // Decodes the XOR-masked strings, one per pass, in the order 0 to 4.
    static {
        String[] decoded = new String[5];
        // i starts at -1, so the first pass falls into the default branch and fills index 0. Each
        // later pass fills the next index until case 3 fills index 4 and leaves the loop.
        int i = -1;
        String s = "";
        decode:
        while (true) {
            char[] chars = s.toCharArray();
            for (int j = 0, l = chars.length; j < l; j++) {
                // Each character is XORed with a key chosen by its position modulo 5, so the key
                // sequence repeats every five characters.
                chars[j] = (char) (chars[j] ^ switch (j % 5) {
                    case 0 ->
                        112;
                    case 1 ->
                        99;
                    case 2 ->
                        26;
                    case 3 ->
                        86;
                    default ->
                        72;
                });
            }
            String string = new String(chars).intern();
            switch (i) {
                case 0 -> {
                    decoded[1] = string;
                    i = 1;
                    s = "";
                }
                case 1 -> {
                    decoded[2] = string;
                    i = 2;
                    s = "";
                }
                case 2 -> {
                    decoded[3] = string;
                    i = 3;
                    s = "";
                }
                case 3 -> {
                    decoded[4] = string;
                    break decode;
                }
                default -> {
                    decoded[0] = string;
                    i = 0;
                    s = "";
                }
            }
        }
        strings = decoded;
    }
}
