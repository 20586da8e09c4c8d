/*
 * Static helpers over Bukkit's online players. They look up a player by name, play a sound to
 * everyone, make all players visible to each other again, and put one player back into a default
 * survival state. After resetting that player's state, resetPlayer hands the player to
 * PlayerSetupUtil and then MessageSender.
 */
package me.fenvelor.evolve.util;

import java.util.Collection;

import me.fenvelor.evolve.Evolution;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PlayerUtils {
	public static boolean enabled;
	
	public static Collection<? extends Player> getOnlinePlayers() {
		return Bukkit.getServer().getOnlinePlayers();
	}
	
	public static Server getServer() {
		return Bukkit.getServer();
	}
	
	public static void resetPlayer(final Player player) {
		player.setGameMode(GameMode.SURVIVAL);
		player.setAllowFlight(false);
		// The inventory is cleared first, and updateInventory then pushes the emptied inventory to
		// the client.
		InventoryUtils.clear(player);
		player.updateInventory();
		player.setFoodLevel(20);
		clearPotionEffects(player);
		player.setSaturation(3.0f);
		player.setExhaustion(0.0f);
		// The maximum is set before health, so setHealth reads the new 20.0 cap and never gets a
		// value above it.
		player.setMaxHealth(20.0);
		player.setHealth(player.getMaxHealth());
		player.setFireTicks(0);
		player.setFallDistance(0.0f);
		player.setLevel(0);
		player.setExp(0.0f);
		player.setCollidable(true);

		PlayerSetupUtil.setup(player);
		MessageSender.send(player, "");
	}
	
	private static void clearPotionEffects(Player player) {
		for (PotionEffectType type : PotionEffectType.values()) {
			// Null entries in the effect-type array are skipped, and only effects the player
			// actually has are removed.
			if (type != null && player.hasPotionEffect(type)) {
				player.removePotionEffect(type);
			}
		}
	}
	
	/**
	 * For every pair of online players, the inner player is reset and shown the outer one. With 3
	 * players this runs 9 times, so each player is reset three times and can then see every other
	 * player.
	 */
	public static void resetAllPlayers() {
		for (final Player player : getOnlinePlayers()) {
			for (final Player other : getOnlinePlayers()) {
				other.setGameMode(GameMode.SURVIVAL);
				other.setFlying(false);
				other.setAllowFlight(false);
				other.setCollidable(true);
				other.showPlayer(player);
			}
		}
	}
	
	public static void playSoundToAll(final Sound sound, final float volume, final float pitch) {
		for (final Player player : getOnlinePlayers()) {
			// The sound plays at each listener's own location, so every player hears it at the
			// same volume wherever they stand.
			player.playSound(player.getLocation(), sound, volume, pitch);
		}
	}
	
	/**
	 * Matching ignores case, and the first match in iteration order is returned; the method
	 * returns null when no online player has the name.
	 */
	public static Player getPlayerByName(final String name) {
		for (final Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		
		return null;
	}
	
	public static Evolution getEvolution() {
		return Evolution.getInstance();
	}
}
