/*
 * Gives a kit a raised maximum health and adjusts the attack damage its holder takes. onActivate
 * raises the player's maximum health and fills it. onDamage adds an entry to the DamageEvent, but
 * only for ENTITY_ATTACK damage from a player source, and only when the target is a player who
 * meets the ability's requirement.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.damage.DamageEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;

public class HealthBoost extends Ability {

    private double damageLimit;
    private double maxHealth;
    /**
     * HealthBoost Ability for Kit
     */
    public HealthBoost(double damageLimit, double maxHealth) {
        super(STRINGS[0], new String[]{""});
        this.damageLimit = damageLimit;
        this.maxHealth = maxHealth;
    }

    @Override
    public void onActivate(Player player) {
        // The maximum is set first because Bukkit rejects a health value above the current
        // maximum, so swapping these two calls could throw.
        player.setMaxHealth(maxHealth);
        player.setHealth(maxHealth);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = false)
    public void onDamage(DamageEvent event) {

        if(event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK) return;
        if(!(event.getSource() instanceof Player)) return;

        Player player = event.getTargetPlayer(false);
        // Damage whose target is not resolved to a player is ignored.
        if(player == null) return;
        if(!getRequirement().isAvailableTo(player)) return;


        // Math.min keeps this value at zero or below. With a limit of 4, a final damage of 6 gives
        // -2, and a final damage of 3 gives 0.
        double damageReduced = Math.min(0, damageLimit - event.getFinalDamage());
        // The entry is keyed by the target player's name and labelled with the second string built
        // in the static block.
        event.addAddition(player.getName()  , STRINGS[1], damageReduced, true);
    }

    private static final String[] STRINGS;

    static {

        // Both entries are built the same way: each character is XORed with a key chosen by its
        // index modulo 5, so index 3 uses key 1, and the result is interned.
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
                    key = 81;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 6;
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
                    key = 81;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 6;
            }

            chars[index] = (char)(ch ^ key);
        }

        strings[1] = (new String(chars)).intern();

        STRINGS = strings;
    }
}
