/*
 * Lets a kit shorten its holder's ability cooldowns by a fixed fraction. onAbilityCooldown
 * rescales the duration of each AbilityCooldownEvent whose player meets the ability's requirement.
 * The constructor shows the fraction as a whole percentage in the description line.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.event.AbilityCooldownEvent;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class DamageReduction extends Ability {

    private double reduction;

    /**
     * DamageReduction as Ability for Kit
     */
    public DamageReduction(double reduction) {
        // The percentage is the fraction times 100, truncated by the int cast, so 0.25 and 0.255
        // both show as 25.
        super(STRINGS[0], new String[]{ChatColor.GRAY + STRINGS[1] + ChatColor.YELLOW + ((int)(reduction * 100.0)) + "" + ChatColor.GRAY + ""});
        this.reduction = reduction;
    }

    /**
     * LOWEST priority makes Bukkit call this handler before higher-priority ones, so later
     * handlers see the already shortened duration.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onAbilityCooldown(AbilityCooldownEvent e) {

        if(!getRequirement().isAvailableTo(e.getPlayer())) return;

        // The duration is multiplied by one minus the fraction and truncated to a long, so 10000
        // ms with a fraction of 0.25 becomes 7500 ms.
        e.setDuration((long)(e.getDuration() * (1.0 - reduction)));

    }

    private static final String[] STRINGS;

    static {

        // Both entries are built the same way: each character is XORed with a key chosen by its
        // index modulo 5, and the result is interned.
        String[] strings = new String[2];
        String encoded;
        char[] chars;
        int length;
        int index;
        int key;
        char ch;

        encoded = "";
        chars = encoded.toCharArray();
        length = chars.length;

        for(index = 0; length > index; ++index) {
            ch = chars[index];
            switch(index % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 14;
            }

            chars[index] = (char)(ch ^ key);
        }

        strings[0] = (new String(chars)).intern();

        encoded = "";
        chars = encoded.toCharArray();
        length = chars.length;

        for(index = 0; length > index; ++index) {
            ch = chars[index];
            switch(index % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 14;
            }

            chars[index] = (char)(ch ^ key);
        }

        strings[1] = (new String(chars)).intern();
        STRINGS = strings;
    }
}
