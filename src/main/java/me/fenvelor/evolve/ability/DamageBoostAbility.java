/*
 * Heals the first player of each PlayerPairEvent by a fixed amount, but only when the ability's
 * requirement holds for that player. The constructor stores that amount and builds the single
 * description line from it.
 */
package me.fenvelor.evolve.ability;

import me.fenvelor.evolve.charge.PlayerPairEvent;
import me.fenvelor.evolve.util.PlayerUtil;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;

public class DamageBoostAbility extends Ability {

	private double amount;

	public DamageBoostAbility(double amount) {
		// The description shows amount times 100 cast to int, so it is truncated: 0.25 shows as 25
		// and 0.257 also as 25.
		super(strings[2], new String[]{ChatColor.GRAY + strings[1] + ChatColor.YELLOW + (int)(amount * 100.0d) + "" + ChatColor.GRAY + strings[0]});
		this.amount = amount;
	}

	@EventHandler
	public void onPlayerEvent(PlayerPairEvent pairEvent) {
		// Only the first player is checked and healed; the second player of the pair is ignored.
		if (!getRequirement().isAvailableTo(pairEvent.getFirst())) return;
		PlayerUtil.healPlayer(pairEvent.getFirst(), amount);
	}

	private static final String[] strings = new String[3];
	// Strings are stored XOR-encoded with a repeating five-value key.
	static {
		String[] encoded = {"", "", ""};
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 53;
						break;
					case 1:
						key = 115;
						break;
					case 2:
						key = 47;
						break;
					case 3:
						key = 97;
						break;
					default:
						key = 103;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			strings[index] = new String(chars).intern();
		}
	}
}
