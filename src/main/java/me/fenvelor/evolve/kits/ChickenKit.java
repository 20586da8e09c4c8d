/*
 * Sets up a free kit built on Kit that gives its wearer HealthBoost, EggThrow and DoubleJump
 * abilities and tags the fall damage they take. The constructor hands Kit a name from the strings
 * table, the ability array and a feather icon. applyEffect passes the player and the CHICKEN type
 * to DisguiseUtil.disguiseAs, plays a sound and fills hotbar slots 0 and 8. onUnequip sends a
 * framed block of translated message templates. Every text fragment comes from the strings table,
 * which the static initializer fills once through decrypt before any instance or handler can read
 * it.
 */
package me.fenvelor.evolve.kits;

import me.fenvelor.evolve.core.DisguiseUtil;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.kit.KitType;
import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.ability.DoubleJump;
import me.fenvelor.evolve.ability.EggThrow;
import me.fenvelor.evolve.ability.HealthBoost;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.damage.DamageEvent;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class ChickenKit extends Kit {

    /**
     * These hold the same numbers passed to HealthBoost in the constructor and are used only for
     * display in onUnequip, so change both together or the info text will disagree with the
     * constructor arguments. Concatenating with "" uses Double.toString, so 3.0D prints as 3.0 and
     * 16D prints as 16.0.
     */
    private double damageLimit = 3.0D, maxHealth = 16D;

    /**
     * The super call can read strings[7] because the static initializer at the bottom has already
     * run when the class was initialized.
     */
    public ChickenKit() {
        super(strings[7],
                new Ability[]{
                        new HealthBoost(3.0D, 16D),
                        new EggThrow(1.0D),
                        new DoubleJump(1.2D)
                },
                new String[0]
                , KitType.FREE_KIT,
                ItemUtils.createItem(Material.FEATHER)
        );
    }

    @Override
    protected void applyEffect(Player player) {
        // The sound is played through the world at the player's location, so nearby players hear
        // it as well; a volume of 4.0 extends how far it carries.
        DisguiseUtil.disguiseAs(player, EntityType.CHICKEN);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_CHICKEN_AMBIENT, 4.0f, 1.0f);
        // Slot 0 is selected first, so the feather placed next becomes the held item.
        player.getInventory().setHeldItemSlot(0);

        // The feather's name joins three table entries with colour codes; the ChatColor.RESET
        // between them stops the bold yellow from running into the green bold part.
        player.getInventory().setItem(0, ItemUtils.createItem(Material.FEATHER, false, ChatColor.YELLOW + "" + ChatColor.BOLD + strings[6] + ChatColor.RESET + strings[10] + ChatColor.GREEN + ChatColor.BOLD + strings[9]));
        // Slot 8 gets a skull built from a table entry and a count of 1, and its display name
        // reuses the kit name at strings[7].
        player.getInventory().setItem(8, ItemUtils.createSkull(strings[8] ,1, ChatColor.GREEN + "" + ChatColor.BOLD + strings[7]));
    }

    @Override
    public void onUnequip(Player player) {
        // The separator is built once and sent both before and after the block, so the info is
        // framed.
        String separator = ChatColor.DARK_GREEN + "" + ChatColor.STRIKETHROUGH + strings[4];

        player.sendMessage(separator);
        // Each template line swaps a placeholder from the table for translated text;
        // String.replace substitutes every occurrence, not only the first.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_TITLE).replace(strings[3], MessageConfig.getInstance().translate(MessageKey.CHICKEN_NAME)));
        player.sendMessage("");
        // The replaces are chained: the damage placeholder strings[1] is swapped first, then the
        // health placeholder strings[2] on the result.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_STATS).replace(strings[1], "" + damageLimit).replace(strings[2], "" + maxHealth));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_ABILITY).replace(strings[5], MessageConfig.getInstance().translate(MessageKey.CHICKEN_ABILITY)));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.CHICKEN_EXTRA_INFO_1));
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.CHICKEN_EXTRA_INFO_2));
        player.sendMessage(separator);
    }

    @EventHandler
    public void onFallDamage(DamageEvent event) {
        if (!getEvolution().getArena().isRunning()){
            return;
        }

        if (event.getCause() != DamageCause.FALL) {
            return;
        }

        if (event.getSourcePlayer() == null){
            return;
        }

        Player player = event.getSourcePlayer();

        if (!getEvolution().getArena().hasKit(player, this)) {
            return;
        }

        // The handler does not change the damage amount or cancel the event; it only adds the tag
        // stored at strings[0].
        event.addTag(strings[0]);
    }

    /**
     * Filled once at class initialization. The constructor, applyEffect, onUnequip and the handler
     * all index into it, using indices 0 to 10.
     */
    private static final String[] strings;

    // Decodes the XOR-masked string table.
    private static String[] decrypt() {
        String encrypted = "";
        int count = -1;
        // Eleven slots, matching the highest index, 10, read elsewhere in the class.
        final String[] result = new String[11];
        int index = 0;
        // The loop ends only through the return in case 10. count starts at -1, so the first
        // increment makes the first pass handle count 0.
        while (true) {
            ++count;
            final char[] chars = encrypted.toCharArray();
            for (int length = chars.length, i = 0; i < length; ++i) {
                final char letter;
                // The key character is picked by position modulo 5. For example, i = 7 gives 7 % 5
                // = 2, the third key character, and i = 10 wraps back to the first.
                switch (i % 5) {
                    case 0:
                        letter = '\u0013';
                        break;
                    case 1:
                        letter = '8';
                        break;
                    case 2:
                        letter = 'Y';
                        break;
                    case 3:
                        letter = 'G';
                        break;
                    default:
                        letter = 'N';
                        break;
                }
                // XOR is its own inverse, so applying the same key sequence restores the plain
                // characters. The cast is needed because char ^ char yields an int.
                chars[i] = (char)(chars[i] ^ letter);
            }
            // intern returns the pooled instance, so equal strings share one object.
            final String s = new String(chars).intern();
            // Each case stores the decoded string, moves index to the next slot and resets the
            // input for the next pass. Index and count advance in step, so slot n receives pass n.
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
                    index = 10;
                    encrypted = "";
                    continue;
                }
                case 10: {
                    result[index] = s;
                    return result;
                }
                default: {
                    result[index] = s;
                    index = 0;
                    encrypted = "";
                    continue;
                }
            }
        }
    }

    static {
        // Runs once during class initialization, before any constructor's super call can read the
        // table.
        strings = ChickenKit.decrypt();
    }
}
