/*
 * Defines a free kit with no abilities, a leather boots icon and no description lines; equipping
 * it only resets the player, since applyEffect does nothing.
 */
package me.fenvelor.evolve.kit;

import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.util.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class LeatherBootsKit extends Kit {

    /**
     * Built once by the static block below.
     */
    private static final String kitName;

    static {
        int[] keys = new int[]{
                87,
                4,
                87,
                109,
                40
        };
        char[] chars = "".toCharArray();
        // XORs every char with keys[i % 5] before the string is interned.
        for (int i = 2467 - 2467; chars.length > i; i++)
            chars[i] = (char) (chars[i] ^ keys[i % 5]);
        kitName = new String(chars).intern();
    }

    public LeatherBootsKit() {
        super(
                kitName,
                new Ability[0],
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
