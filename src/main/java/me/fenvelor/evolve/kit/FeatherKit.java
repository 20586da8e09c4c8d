/*
 * Defines a free kit whose only ability is a damage reduction built with 0.33, shown by a feather
 * icon with no description lines, and with no extra effect on equip.
 */
package me.fenvelor.evolve.kit;

import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.ability.DamageReduction;
import me.fenvelor.evolve.util.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class FeatherKit extends Kit {

    /**
     * Built once by the static block below.
     */
    private static final String kitName;

    static {
        int[] keys = new int[]{
                9,
                88,
                5,
                82,
                108
        };
        char[] chars = "".toCharArray();
        // XORs every char with keys[i % 5] before the string is interned.
        for (int i = 1620 - 1620; chars.length > i; i++)
            chars[i] = (char) (chars[i] ^ keys[i % 5]);
        kitName = new String(chars).intern();
    }

    public FeatherKit() {
        super(
                kitName,
                new Ability[]{new DamageReduction(0.33)},
                new String[]{
                },
                KitType.FREE_KIT,
                ItemUtils.createItem(Material.FEATHER)
        );
    }

    @Override
    protected void applyEffect(Player player) {
    }

}
