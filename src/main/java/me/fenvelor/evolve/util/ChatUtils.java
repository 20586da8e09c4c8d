/*
 * Builds colored chat strings by joining Bungee ChatColor codes, caller text and fixed pieces
 * taken by index from a static table that the static block fills once when the class loads. Java
 * class initialization runs that block before any formatter can read the table. Several formatters
 * strip the colors already in caller values, so only the colors chosen here show. Those that end
 * with gray leave that color active for any text a caller appends.
 */
package me.fenvelor.evolve.util;

import net.md_5.bungee.api.ChatColor;

public class ChatUtils {
	/**
	 * Holds nine entries filled in the static block; formatters read indices 0 to 8, and any other
	 * index would throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] strings;
	
	public static String formatTitle() {
		return ChatColor.BLUE + ChatUtils.strings[1] + ChatColor.GRAY + ChatUtils.strings[5];
	}
	
	public static String colorize(final String text) {
		// Each '&' followed by a valid color or format code becomes the section-sign marker that
		// chat understands, so "&aHi" renders "Hi" in green; other text passes through unchanged.
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public static String formatPair(final String key, final String value) {
		return String.valueOf(ChatColor.BLUE) + key + ChatUtils.strings[0] + ChatColor.GRAY + value;
	}
	
	public static String formatGoldPair(final String key, final String value) {
		return ChatColor.YELLOW + key + ChatUtils.strings[4] + ChatColor.GOLD + value;
	}
	
	public static String formatComparison(final String value1, final String value2) {
		return String.valueOf(ChatColor.BLUE) + ChatUtils.strings[1] + ChatColor.YELLOW + value1 + ChatColor.RED + ChatUtils.strings[2] + ChatColor.YELLOW + value2;
	}
	
	public static String formatTriple(final String value1, final String value2, final String value3) {
		return String.valueOf(ChatColor.BLUE) + ChatUtils.strings[1] + ChatColor.YELLOW + value1 + ChatColor.RED + ChatUtils.strings[2] + ChatColor.YELLOW + value2 + ChatColor.RED + ChatUtils.strings[3] + ChatColor.YELLOW + value3;
	}
	
	public static String formatStatus(final String value1, final String value2) {
		// stripColor drops color codes inside the values, so a value passed in red still shows
		// yellow and green here; the trailing gray applies to anything appended afterwards.
		return ChatColor.BLUE + ChatUtils.strings[1] + ChatColor.GRAY + ChatUtils.strings[8] + ChatColor.YELLOW + ChatColor.stripColor(value1) + ChatColor.GRAY + ChatUtils.strings[3] + ChatColor.GREEN + ChatColor.stripColor(value2) + ChatColor.GRAY + "";
	}
	
	public static String formatResult(final String value1, final String value2) {
		return ChatColor.BLUE + ChatUtils.strings[1] + ChatColor.YELLOW + ChatColor.stripColor(value1) + ChatColor.GRAY + ChatUtils.strings[6] + ChatColor.GREEN + ChatColor.stripColor(value2) + ChatColor.GRAY + "";
	}
	
	public static String formatLabel(final String text) {
		return ChatColor.BLUE + ChatUtils.strings[1] + ChatColor.GRAY + ChatUtils.strings[7] + ChatColor.YELLOW + ChatColor.stripColor(text) + ChatColor.GRAY + "";
	}
	
	// XOR-decodes an entry of the string table with a repeating five-value key
	private static String decrypt(final String value) {
		// Works on a copy of the characters, and the key cycles every five positions, so index 7
		// uses the same key as index 2.
		final char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 79;
				break;
			case 1:
				key = 44;
				break;
			case 2:
				key = 124;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 71;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		// intern returns the shared canonical instance of the decoded text.
		return new String(chars).intern();
	}
	
	static {
		// Runs once during class initialization, before any formatter can read the table.
		strings = new String[9];
		strings[0] = decrypt("");
		strings[1] = decrypt("");
		strings[2] = decrypt("");
		strings[3] = decrypt("");
		strings[4] = decrypt("");
		strings[5] = decrypt("");
		strings[6] = decrypt("");
		strings[7] = decrypt("");
		strings[8] = decrypt("");
	}
}
