/*
 * Static helpers that switch players between a mob disguise and their normal look, applied for all
 * viewers. The disguise hides its own sounds and shows the player's name in yellow above the mob.
 * Undisguising also turns off the player's self-view toggle, and the bulk and invisibility helpers
 * both route through that same undisguise path.
 */
package me.fenvelor.evolve.core;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;
import me.libraryaddict.disguise.disguisetypes.watchers.SlimeWatcher;
import me.fenvelor.evolve.util.PlayerUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class DisguiseUtil {

    public static void disguiseAs(Player owner, EntityType entityType) {
        // Clearing any current disguise first means calling this twice leaves one disguise, not a
        // stacked or conflicting one.
        DisguiseAPI.undisguiseToAll(owner);
        MobDisguise disguise = new MobDisguise(DisguiseType.getType(entityType), true);
        disguise.setHearSelfDisguise(true);
        disguise.setShowName(true);
        disguise.setViewSelfDisguise(false);
        disguise.setReplaceSounds(true);
        disguise.getWatcher().setCustomName(ChatColor.YELLOW + owner.getName());
        disguise.getWatcher().setCustomNameVisible(true);
        // The watcher is only cast to SlimeWatcher for slimes; any other type keeps its default
        // watcher and size.
        if (entityType == EntityType.SLIME) {
            ((SlimeWatcher) disguise.getWatcher()).setSize(2);
        }
        DisguiseAPI.disguiseToAll(owner, disguise);
    }

    public static void undisguise(Player owner) {
        DisguiseAPI.undisguiseToAll(owner);
        // Resetting the toggle means a later disguise starts with self-view off again, matching
        // the setting used in disguiseAs.
        DisguiseAPI.setViewDisguiseToggled(owner, false);
    }

    public static void undisguiseAll() {
        for (Player player : PlayerUtils.getOnlinePlayers()) {
            undisguise(player);
        }
    }

    public static void removeInvisibility(Player player) {
        player.removePotionEffect(PotionEffectType.INVISIBILITY);
        undisguise(player);
    }

}
