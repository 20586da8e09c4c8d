/*
 * Defines a free kit whose only ability is a damage boost built with 1000.0, shown by a leather
 * boots icon with no description lines, and with no extra effect on equip.
 */
package me.fenvelor.evolve.kit;

import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.ability.DamageBoostAbility;
import me.fenvelor.evolve.util.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class CostedBootsKit extends Kit {

    /**
     * Built once by the static block below.
     */
    private static final String kitName;

    static {
        int[] keys = new int[]{
                81,
                46,
                49,
                91,
                84
        };
        char[] chars = "".toCharArray();
        // XORs every char with keys[i % 5] before the string is interned.
        for (int i = 3422 - 3422; chars.length > i; i++)
            chars[i] = (char) (chars[i] ^ keys[i % 5]);
        kitName = new String(chars).intern();
    }

    public CostedBootsKit() {
        super(
                kitName,
                new Ability[]{new DamageBoostAbility(1000.0)},
                new String[]{
                },
                KitType.FREE_KIT,
                ItemUtils.createItem(Material.LEATHER_BOOTS)
        );
    }

    @Override
    protected void applyEffect(Player player) {
    }

}
