/*
 * Player lookup, messaging, healing and water checks. The static block fills messages, the
 * six-slot array whose entries build the chat feedback that findPlayerByPartialName and
 * findPlayerByName-style searches send through ChatUtils.formatPair. findPlayers resolves each
 * piece of a name through findPlayerByPartialName, so both search methods read the same
 * online-player list and message table.
 */
package me.fenvelor.evolve.util;

import java.util.LinkedList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerUtil {

	private static final String[] messages;

	// XOR-decodes the message strings one after another
	static {
		final String[] msg = new String[6];
		int count = 0;
		int state = -1;
		String current = "";

		root: while (true) {
			final char[] chars = current.toCharArray();

			for (int i = 0; i < chars.length; i++) {
				int c = 53;

				switch (i % 5) {
				case 0:
					c = 55;
					break;
				case 1:
					c = 88;
					break;
				case 2:
					c = 13;
					break;
				case 3:
					c = 38;
					break;
				}

				chars[i] ^= c;
			}
			// The state machine fills slots in order: the first pass, with state -1, writes slot
			// 0, then states 0 to 4 write slots 1 to 5, and state 4 leaves the loop.
			switch (state) {
			case 0:
				msg[count] = new String(chars).intern();
				count = 2;
				current = "";
				state = 1;
				continue root;
			case 1:
				msg[count] = new String(chars).intern();
				count = 3;
				current = "";
				state = 2;
				continue root;
			case 2:
				msg[count] = new String(chars).intern();
				count = 4;
				current = "";
				state = 3;
				continue root;
			case 3:
				msg[count] = new String(chars).intern();
				count = 5;
				current = "";
				state = 4;
				continue root;
			case 4:
				msg[count] = new String(chars).intern();
				break root;
			default:
				msg[count] = new String(chars).intern();
				count = 1;
				current = "";
				state = 0;
				continue root;
			}
		}

		messages = msg;
	}

	public static Player findPlayerByName(final String name) {
		for (final Player p : PlayerUtils.getOnlinePlayers()) {
			// The first case-insensitive exact match wins; null means no online player has that
			// name.
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public static void sendMessage(final Entity player, final String message) {
		player.sendMessage(message);
	}

	public static Player findPlayerByPartialName(final Player player, final String name, final boolean display) {
		final LinkedList<Player> players = new LinkedList<Player>();
		for (final Player p : PlayerUtils.getOnlinePlayers()) {
			// An exact match returns at once, even when substring matches were already collected.
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
			if (p.getName().toLowerCase().contains(name.toLowerCase())) {
				players.add(p);
			}
		}
		// A single substring match is accepted; zero or several matches return null.
		if (players.size() == 1) {
			return players.get(0);
		} else {
			if (!display) {
				return null;
			}
			// The count message is sent for zero matches as well as for several.
			sendMessage(player,
					ChatUtils.formatPair(messages[3], ChatColor.GOLD + "" + players.size() + ChatColor.YELLOW + messages[0] + ChatColor.GOLD + name + ChatColor.YELLOW + messages[1]));
		}
		if (players.size() > 0) {
			String names = "";
			for (final Player p : players) {
				names += ChatColor.GOLD + p.getName() + messages[2];
			}
			if (names.length() > 1) {
				// Drops the final two characters of the joined list of names.
				names = names.substring(0, names.length() - 2);
			}
			sendMessage(player, ChatUtils.formatPair(messages[3], messages[4] + ChatColor.GOLD + names + ChatColor.YELLOW + messages[1]));
		}
		return null;
	}

	/**
	 * Pieces that resolve are returned in order; the rest are gathered space-separated for one
	 * combined report when display is true.
	 */
	public static LinkedList<Player> findPlayers(final Player sender, final String name, final boolean display) {
		final LinkedList<Player> players = new LinkedList<Player>();
		String unknown = "";
		for (final String partialName : name.split("")) {
			final Player p = findPlayerByPartialName(sender, partialName, display);
			if (p != null) {
				players.add(p);
			} else {
				unknown = unknown + partialName + " ";
			}
		}
		if (display) {
			if (unknown.length() > 0) {
				unknown = unknown.substring(0, unknown.length() - 1);
			} else {
				// With no unresolved pieces, no message is sent.
				return players;
			}
			sendMessage(sender, ChatUtils.formatPair(messages[3], messages[5] + ChatColor.GOLD + unknown + ChatColor.YELLOW + messages[1]));
		}
		return players;
	}

	public static void healPlayer(final Player player, double amount) {
		if (player.isDead()) {
			return;
		}

		// A negative amount damages: health 18 with amount -25 gives -7, clamped to 0; health 18
		// with amount 5 gives 23, clamped to a maximum of 20.
		amount = amount + player.getHealth();

		if (amount < 0) {
			amount = 0;
		}

		if (amount > player.getMaxHealth()) {
			amount = player.getMaxHealth();
		}

		player.setHealth(amount);
	}

	public static boolean isInWater(final Player player) {
		final Material feetType = player.getLocation().getBlock().getType();
		final Material eyeType = player.getEyeLocation().getBlock().getType();

		// True when either the feet block or the eye block is WATER or STATIONARY_WATER.
		return !((feetType != Material.WATER) && (feetType != Material.STATIONARY_WATER)) || !((eyeType != Material.WATER) && (eyeType != Material.STATIONARY_WATER));
	}

}
