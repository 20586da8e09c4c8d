/*
 * Sets up a free kit that gives its wearer HealthBoost and CoalCannonAbility. The constructor
 * passes Kit the table's name entry, the two abilities and a coal icon. applyEffect passes the
 * player and the CREEPER type to DisguiseUtil.disguiseAs, plays a primed sound and fills hotbar
 * slots 0 and 8. onUnequip sends a framed info block built from message templates. Every text
 * fragment is read from the strings table, which relies on the static initializer having run
 * decrypt first.
 */
package me.fenvelor.evolve.kits;

import me.fenvelor.evolve.core.DisguiseUtil;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.kit.KitType;
import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.ability.CoalCannonAbility;
import me.fenvelor.evolve.ability.HealthBoost;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class CreeperKit extends Kit {

    /**
     * Printed by onUnequip as the stats line. They repeat the HealthBoost arguments 4.0 and 28,
     * which display as 4.0 and 28.0.
     */
    private double damageLimit = 4.0D, maxHealth = 28D;

    public CreeperKit() {
        // strings[5] serves here as the kit name and again in applyEffect as the skull's display
        // name.
        super(strings[5], new Ability[]{
                new HealthBoost(4.0D,28D),
                new CoalCannonAbility()
            },
            new String[0],
            KitType.FREE_KIT,
            ItemUtils.createItem(Material.COAL)
        );
    }

    @Override
    protected void applyEffect(Player player) {
        DisguiseUtil.disguiseAs(player, EntityType.CREEPER);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_CREEPER_PRIMED, 4.0f, 1.0f);
        // Selecting slot 0 makes the coal item placed next the held one.
        player.getInventory().setHeldItemSlot(0);

        player.getInventory().setItem(0, ItemUtils.createItem(Material.COAL, false, ChatColor.YELLOW + "" + ChatColor.BOLD + strings[7] + ChatColor.RESET + strings[8] + ChatColor.GREEN + ChatColor.BOLD + strings[6]));
        // Slot 8 gets a SKULL_ITEM stack created with the arguments 1 and 4 through createItem,
        // rather than through createSkull as in the chicken and iron golem kits.
        player.getInventory().setItem(8, ItemUtils.createItem(Material.SKULL_ITEM, 1, 4, false, ChatColor.GREEN + "" + ChatColor.BOLD + strings[5]));
    }

    @Override
    public void onUnequip(Player player) {
        // Built once and sent as the first and last line, which frames the block.
        String separator = ChatColor.DARK_GREEN + "" + ChatColor.STRIKETHROUGH + strings[2];

        player.sendMessage(separator);
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_TITLE).replace(strings[0], MessageConfig.getInstance().translate(MessageKey.CREEPER_NAME)));
        player.sendMessage("");
        // The damage placeholder strings[4] and the health placeholder strings[3] are replaced in
        // turn, and each replace swaps every occurrence.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_STATS).replace(strings[4], "" + damageLimit).replace(strings[3], "" + maxHealth));
        player.sendMessage("");
        // No extra-info lines follow the ability line, so this block is shorter than the other two
        // kits' blocks.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_ABILITY).replace(strings[1], MessageConfig.getInstance().translate(MessageKey.CREEPER_ABILITY)));
        player.sendMessage(separator);
    }

    /**
     * Nine entries, indices 0 to 8, filled once at class initialization.
     */
    private static final String[] strings;

    // Decodes the XOR-masked string table.
    private static String[] decrypt() {
        String encrypted = "";
        int count = -1;
        final String[] result = new String[9];
        int index = 0;
        // count starts at -1, so the first increment handles slot 0. The loop ends only through
        // the return at count 8.
        while (true) {
            ++count;
            final char[] chars = encrypted.toCharArray();
            for (int length = chars.length, i = 0; i < length; ++i) {
                final char letter;
                // The key position is i % 5, so a ten-character entry cycles through the five key
                // characters twice.
                switch (i % 5) {
                    case 0:
                        letter = 'I';
                        break;
                    case 1:
                        letter = 'C';
                        break;
                    case 2:
                        letter = '0';
                        break;
                    case 3:
                        letter = 'k';
                        break;
                    default:
                        letter = 'x';
                        break;
                }
                // XOR with the same key undoes itself, and the cast narrows the int result back to
                // char.
                chars[i] = (char)(chars[i] ^ letter);
            }
            final String s = new String(chars).intern();
            // Slots fill in order from 0 through 8, with index staying equal to count. The ninth
            // pass returns the full array.
            switch (count) {
                case 0: {
                    result[index] = s;
                    index = 1;
                    encrypted = "";
                    continue;
                }
                case 1: {
                    result[index] = s;
                    index = 2;
                    encrypted = "";
                    continue;
                }
                case 2: {
                    result[index] = s;
                    index = 3;
                    encrypted = "";
                    continue;
                }
                case 3: {
                    result[index] = s;
                    index = 4;
                    encrypted = "";
                    continue;
                }
                case 4: {
                    result[index] = s;
                    index = 5;
                    encrypted = "";
                    continue;
                }
                case 5: {
                    result[index] = s;
                    index = 6;
                    encrypted = "";
                    continue;
                }
                case 6: {
                    result[index] = s;
                    index = 7;
                    encrypted = "";
                    continue;
                }
                case 7: {
                    result[index] = s;
                    index = 8;
                    encrypted = "";
                    continue;
                }
                case 8: {
                    result[index] = s;
                    return result;
                }
                default: {
                    result[index] = s;
                    index = 0;
                    continue;
                }
            }
        }
    }

    static {
        // Fills the table during class initialization, ahead of the super call in the constructor.
        strings = CreeperKit.decrypt();
    }
}
