/*
 * Defines a kit with a health boost and a blaze shooter, shown by a blaze rod icon. Applying it
 * disguises the player as a blaze and plays the blaze ambient sound. It then selects hotbar slot
 * 0, puts a titled blaze rod in that slot and a named skull in slot 8. Unequipping sends the
 * player an info block built from translated message templates. Every piece of display text and
 * every placeholder token is read from the private strings array.
 */
package me.fenvelor.evolve.kits;

import me.fenvelor.evolve.core.DisguiseUtil;
import me.fenvelor.evolve.kit.Kit;
import me.fenvelor.evolve.kit.KitType;
import me.fenvelor.evolve.ability.Ability;
import me.fenvelor.evolve.ability.BlazeShooter;
import me.fenvelor.evolve.ability.HealthBoost;
import me.fenvelor.evolve.util.ItemUtils;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class ArmorStage extends Kit {

    /**
     * Used only in the info text, and they hold the same two numbers passed to HealthBoost, so
     * changing one pair without the other makes the text disagree with the ability.
     */
    private double damageLimit = 5.0D, maxHealth = 36D;

    public ArmorStage() {
        super(strings[0], new Ability[]{
                new HealthBoost(5.0D, 36D),
                new BlazeShooter(1, 1500L, 5000L)
            },
            new String[0],
            KitType.FREE_KIT,
            ItemUtils.createItem(Material.BLAZE_ROD)
        );
    }

    @Override
    protected void applyEffect(Player player) {
        DisguiseUtil.disguiseAs(player, EntityType.BLAZE);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_BLAZE_AMBIENT, 4.0f, 1.0f);
        // Selecting slot 0 before filling it puts the blaze rod straight into the player's hand.
        player.getInventory().setHeldItemSlot(0);

        player.getInventory().setItem(0, ItemUtils.createItem(Material.BLAZE_ROD, false, ChatColor.YELLOW + "" + ChatColor.BOLD + strings[1] + ChatColor.RESET + strings[2] + ChatColor.GREEN + ChatColor.BOLD + strings[3]));
        player.getInventory().setItem(8, ItemUtils.createSkull(strings[4], 1, ChatColor.GREEN + "" + ChatColor.BOLD + strings[0]));
    }

    @Override
    public void onUnequip(Player player) {
        String separator = ChatColor.DARK_GREEN + "" + ChatColor.STRIKETHROUGH + strings[5];

        player.sendMessage(separator);
        // Each replace swaps a token from strings for a translated value: strings[6] inside the
        // title template, and strings[7] to [9] in the lines below.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_TITLE).replace(strings[6], MessageConfig.getInstance().translate(MessageKey.BLAZE_TITLE)));
        player.sendMessage("");
        // The doubles are concatenated as text, so they print as 5.0 and 36.0.
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_STATS).replace(strings[7], "" + damageLimit).replace(strings[8], "" + maxHealth));
        player.sendMessage("");
        player.sendMessage(MessageConfig.getInstance().translate(MessageKey.KIT_INFO_ABILITY).replace(strings[9], MessageConfig.getInstance().translate(MessageKey.BLAZE_SHOOTER)));
        player.sendMessage(separator);
    }

    // The kit's texts are hidden strings like the other kits' ones; they come out blank.
    private static final String[] strings = { "", "", "", "", "", "", "", "", "", "" };
}
