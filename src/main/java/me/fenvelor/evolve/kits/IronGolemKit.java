/*
 * Sets up a free kit that gives its wearer HealthBoost, IronSlam and SlownessAbility. Kit receives
 * the table's name entry, the three abilities and an iron ingot icon. applyEffect passes the
 * player and the IRON_GOLEM type to DisguiseUtil.disguiseAs, plays a sound and fills hotbar slots
 * 0 and 8. onUnequip sends a framed block of translated templates that ends with one extra-info
 * line. All text fragments are read from the strings table, which the static initializer builds
 * with decrypt.
 */
package me.fenvelor.evolve.kits;

import me.fenvelor.evolve.core.DisguiseUtil;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.kit.KitType;
import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.ability.HealthBoost;
import me.fenvelor.evolve.ability.IronSlam;
import me.fenvelor.evolve.ability.SlownessAbility;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class IronGolemKit extends Kit {

    /**
     * Shown by onUnequip. They mirror the HealthBoost arguments 6.0 and 40, which print as 6.0 and
     * 40.0, so keep both in step.
     */
    private double damageLimit = 6.0D, maxHealth = 40D;

    public IronGolemKit() {
        // strings[0] is reused as the display name of the slot-8 skull. It is readable here
        // because static initialization runs before the constructor.
        super(strings[0], new Ability[]{
                new HealthBoost(6.0D,40D),
                new IronSlam(7000L),
                new SlownessAbility(0)
            },
            new String[0],
            KitType.FREE_KIT,
            ItemUtils.createItem(Material.IRON_INGOT)
        );
    }

    @Override
    protected void applyEffect(Player player) {
        // The steps run in order: disguise, then sound, then inventory. Slot 0 is selected before
        // the ingot is placed, so the ingot ends up held.
        DisguiseUtil.disguiseAs(player, EntityType.IRON_GOLEM);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_IRONGOLEM_DEATH, 4.0f, 1.0f);
        player.getInventory().setHeldItemSlot(0);

        // The ingot's name is yellow bold strings[4], then a reset, then strings[1], then green
        // bold strings[2]. The RESET keeps the first style from spreading.
        player.getInventory().setItem(0, ItemUtils.createItem(Material.IRON_INGOT, false, ChatColor.YELLOW + "" + ChatColor.BOLD + strings[4] + ChatColor.RESET + strings[1] + ChatColor.GREEN + ChatColor.BOLD + strings[2]));
        player.getInventory().setItem(8, ItemUtils.createSkull(strings[3] ,1, ChatColor.GREEN + "" + ChatColor.BOLD + strings[0]));
    }

    @Override
    public void onUnequip(Player player) {
        // The separator opens and closes the block.
        String separator = ChatColor.DARK_GREEN + "" + ChatColor.STRIKETHROUGH + strings[8];

        player.sendMessage(separator);
        // Each template line swaps a table placeholder for translated text, and String.replace
        // changes all occurrences.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_TITLE).replace(strings[9], MessageConfig.getInstance().translate(MessageKey.IRON_GOLEM_NAME)));
        player.sendMessage("");
        // The damage placeholder strings[5] and the health placeholder strings[7] are substituted
        // one after the other.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_STATS).replace(strings[5], "" + damageLimit).replace(strings[7], "" + maxHealth));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_ABILITY).replace(strings[6], MessageConfig.getInstance().translate(MessageKey.IRON_GOLEM_ABILITY)));
        player.sendMessage("");
        // Sends a single extra-info line, where the chicken kit sends two.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.IRON_GOLEM_EXTRA_INFO));
        player.sendMessage(separator);
    }

    /**
     * Ten entries, indices 0 to 9. onUnequip reads index 9 for the title placeholder.
     */
    private static final String[] strings;

    // Decodes the XOR-masked string table.
    private static String[] decrypt() {
        String encrypted = "";
        int count = -1;
        // The size of 10 must match the returning case 9 below. Otherwise a slot would be left
        // null, or a store would run past the end of the array.
        final String[] result = new String[10];
        int index = 0;
        while (true) {
            // count runs from 0 to 9 across passes, and the only exit is the return once count
            // reaches 9.
            ++count;
            final char[] chars = encrypted.toCharArray();
            for (int length = chars.length, i = 0; i < length; ++i) {
                final char letter;
                // The key character is chosen by i % 5. For example, index 6 gives 6 % 5 = 1, the
                // second key character.
                switch (i % 5) {
                    case 0:
                        letter = 'k';
                        break;
                    case 1:
                        letter = ';';
                        break;
                    case 2:
                        letter = '\u0018';
                        break;
                    case 3:
                        letter = 'Q';
                        break;
                    default:
                        letter = 'S';
                        break;
                }
                // XOR with the same key sequence is self-inverse, and the result is cast back from
                // int to char.
                chars[i] = (char)(chars[i] ^ letter);
            }
            final String s = new String(chars).intern();
            // Each case records the string at index, steps index to the next slot and clears the
            // input. Pass 9 fills the last slot and returns.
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
                    index = 9;
                    encrypted = "";
                    continue;
                }
                case 9: {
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
        // Runs at class initialization, so the table exists before the constructor reads
        // strings[0].
        strings = IronGolemKit.decrypt();
    }
}
