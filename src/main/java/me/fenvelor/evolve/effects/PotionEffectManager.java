/*
 * Maps a fixed set of effect names to Bukkit potion effect types, and uses that map to clear, look
 * up and apply effects on players. A typical flow first turns a name list into types with
 * findEffectTypes. It then passes the result, a target selector, and raw duration and level text
 * to applyToTargets, which checks them and calls applyEffect for each target and effect pair.
 * Message text and map keys come from a static string table built once when the class loads.
 */
package me.fenvelor.evolve.effects;

import java.util.ArrayList;
import java.util.HashMap;

import me.fenvelor.evolve.util.ChatUtils;
import me.fenvelor.evolve.util.MathUtil;
import me.fenvelor.evolve.util.PlayerUtil;
import me.fenvelor.evolve.util.PlayerUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionEffectManager {
	
	
	/**
	 * Holds the only effect types this class can clear or apply by name. The keys are the names
	 * users type.
	 */
	private HashMap<String, PotionEffectType> potionTypes;
	
	
	
	
	public PotionEffectManager() {
		this.potionTypes = new HashMap<>();
		
		// The string table is filled by the static initializer when the class loads, before any
		// constructor runs, so it can be read here even though it is declared further down.
		this.potionTypes.put(strings[32], PotionEffectType.BLINDNESS);
		this.potionTypes.put(strings[29], PotionEffectType.CONFUSION);
		this.potionTypes.put(strings[21], PotionEffectType.DAMAGE_RESISTANCE);
		this.potionTypes.put(strings[31], PotionEffectType.FAST_DIGGING);
		this.potionTypes.put(strings[35], PotionEffectType.FIRE_RESISTANCE);
		this.potionTypes.put(strings[26], PotionEffectType.HARM);
		this.potionTypes.put(strings[33], PotionEffectType.HEAL);
		this.potionTypes.put(strings[36], PotionEffectType.HUNGER);
		this.potionTypes.put(strings[23], PotionEffectType.INCREASE_DAMAGE);
		this.potionTypes.put(strings[34], PotionEffectType.JUMP);
		this.potionTypes.put(strings[27], PotionEffectType.POISON);
		this.potionTypes.put(strings[25], PotionEffectType.REGENERATION);
		this.potionTypes.put(strings[39], PotionEffectType.SLOW);
		this.potionTypes.put(strings[38], PotionEffectType.SLOW_DIGGING);
		this.potionTypes.put(strings[37], PotionEffectType.SPEED);
		this.potionTypes.put(strings[30], PotionEffectType.WATER_BREATHING);
		this.potionTypes.put(strings[28], PotionEffectType.WEAKNESS);
		this.potionTypes.put(strings[24], PotionEffectType.INVISIBILITY);
		this.potionTypes.put(strings[22], PotionEffectType.NIGHT_VISION);
	}


	
	public void clearEffects(Player player) {
		// Removes only the types listed in the map. Any other active effect on the player stays.
		for (PotionEffectType effectType : this.potionTypes.values()) {
			player.removePotionEffect(effectType);
		}
	}
	
	
	
	
	
	public void sendHelp(Player player) {
		player.sendMessage(ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[11]);
		player.sendMessage(ChatColor.DARK_GREEN + strings[10] + ChatColor.AQUA + strings[3]);
		player.sendMessage(ChatColor.DARK_GREEN + strings[4] + ChatColor.AQUA + strings[6]);
		player.sendMessage(ChatColor.DARK_GREEN + strings[0] + ChatColor.AQUA + strings[9]);
		player.sendMessage(ChatColor.DARK_GREEN + strings[2] + ChatColor.AQUA + strings[5]);
		player.sendMessage(ChatColor.DARK_GREEN + strings[1] + ChatColor.AQUA + strings[8]);
		
		
		return;
	}
	
	public HashMap<String, PotionEffectType> findEffectTypes(Player player, String effectNames) {
		HashMap<String, PotionEffectType> validEffects = new HashMap<>();
		ArrayList<String> invalidNames = new ArrayList<>();
		
		
		for (String name : effectNames.split("")) {
			boolean found = false;
			for (String potionName : this.potionTypes.keySet()) {
				// Names are matched ignoring case, and the result is stored under the map's own
				// spelling. Repeated or differently cased inputs therefore collapse into one
				// entry.
				if (potionName.equalsIgnoreCase(name)) {
					validEffects.put(potionName, this.potionTypes.get(potionName));
					found = true;
				}
			}
			// Unmatched names are gathered and reported together in one message. The valid matches
			// are still returned, so a caller must check for an empty map itself.
			if (!found) {
				invalidNames.add(name);
			}
		}
		
		
		if ( !invalidNames.isEmpty() ) {
			String errorMsg = ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[44] + ChatColor.AQUA;
			for (String name : invalidNames) {
				errorMsg += strings[12] + name + "";
			}
			player.sendMessage(errorMsg);
		}
		
		
		return validEffects;
	}
	
	
	
	/**
	 * Applies an effect, replacing any weaker active effect of the same type.
	 * 
	 * @return true if a stronger effect of this type was already active and nothing was changed
	 */
	public boolean applyEffect(LivingEntity entity, String effectName, PotionEffectType potionType, double duration, int amplifier, boolean announce, boolean hideParticles) {
		int previousDuration = 0;
		if (entity.hasPotionEffect(potionType)) {
			for (PotionEffect pe : entity.getActivePotionEffects()) {
				if (pe.getType().equals(potionType)) {
					// The comparison is strict, so an equal amplifier is replaced. For example, an
					// active amplifier 2 against a requested 1 returns true and leaves the effect
					// untouched.
					if (pe.getAmplifier() > amplifier) {
						return true;
					}
					
					// when set, the remaining time of the active effect is added on top
					if (hideParticles) {
						previousDuration += pe.getDuration();
					}
				}
			}
			// The old effect is removed before adding the new one, so the new duration and
			// amplifier fully replace it.
			entity.removePotionEffect(potionType);
		}
		// Duration is in seconds and converted to ticks. For example, 2.5 s gives 50 ticks, and
		// with hideParticles set and 100 ticks still remaining the effect lasts 150 ticks.
		entity.addPotionEffect(new PotionEffect(potionType, (int) (20*duration) + previousDuration, amplifier, true, !hideParticles), true);
		
		
		
		if (announce && entity instanceof Player) {
			// The level shown is amplifier+1, so amplifier 0 appears as 1. The number passed for
			// the time is 20*duration.
			PlayerUtil.sendMessage(entity, ChatUtils.formatPair(strings[43], strings[41] + ChatColor.GOLD + effectName + " " + (amplifier+1) + ChatColor.YELLOW + strings[40] + ChatColor.GOLD + MathUtil.roundDecimals(1, 20*duration) + ChatColor.YELLOW + strings[42]));
		}
		
		
		return false;
	}
	
	
	
	public void applyToTargets(Player player, String selector, HashMap<String, PotionEffectType> potionEffects, String duration, String amplifier, boolean hideParticles) {
		ArrayList<Player> targets = new ArrayList<>();
		ArrayList<String> invalidTargets = new ArrayList<>();
		
		
		
		{
			// A selector equal, ignoring case, to this table entry targets every online player.
			// Otherwise each piece is looked up as a player name.
			if (selector.equalsIgnoreCase(strings[16])) {
				for (Player target : PlayerUtils.getOnlinePlayers()) {
					targets.add(target);
				}
			}
			else {
				for (String name : selector.split("")) {
					Player target = PlayerUtil.findPlayerByPartialName(null, name, false);
					// An unresolved name is reported but does not stop the command while other
					// targets remain.
					if (target != null) {
						targets.add(target);
					} else {
						invalidTargets.add(name);
					}
				}
			}
			
			
			if ( !invalidTargets.isEmpty() ) {
				String errorMsg = ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[15];
				for (String name : invalidTargets) {
					errorMsg += strings[12] + name + "";
				}
				player.sendMessage(errorMsg);
			}
		}
		
		
		
		
		// Checks run in a fixed order: no targets, then no effects, then a bad duration or level.
		// The first failure sends its message and ends the command.
		if (targets.isEmpty()) {
			player.sendMessage(ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[14]);
			return;
		}
		
		
		
		
		if (potionEffects.isEmpty()) {
			player.sendMessage(ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[18]);
			return;
		}
		
		
		
		double seconds = 0;
		int level = 0;
		
		{
			// Both values are parsed before either range check. For example, duration "0" with
			// amplifier "x" reaches the catch block and gets the parse message, not the duration
			// message.
			try {
				seconds = Double.parseDouble(duration);
				level = Integer.parseInt(amplifier);
				
				
				if (seconds <= 0) {
					player.sendMessage(ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[19]);
					return;
				}
				if (level < 0) {
					player.sendMessage(ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[13]);
					return;
				}
			} catch (Exception e) {
				player.sendMessage(ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[20]);
				return;
			}
		}
		
		
		
		
		// The confirmation is sent before any effect is applied.
		player.sendMessage(ChatColor.RED + strings[7] + ChatColor.YELLOW + strings[17]);



		
		for (Player target : targets) {
			for (String effectTypeName : potionEffects.keySet()) {
				// The return value is ignored, so a target that already has a stronger effect
				// keeps it without notice. Announce is true, so each targeted player gets one
				// message per effect.
				this.applyEffect(target, effectTypeName, potionEffects.get(effectTypeName), seconds, level, true, hideParticles);
			}
		}
		
		
		return;
	}



	private static final String[] strings;

	static {
		// obfuscated string table, decoded with a repeating 5-char XOR key
		final String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", ""
		};
		final String[] decoded = new String[45];
		// Exactly 45 slots are decoded, so the encoded array must hold at least that many entries.
		for (int n = 0; n < decoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 58;
						break;
					case 1:
						key = 114;
						break;
					case 2:
						key = 56;
						break;
					case 3:
						key = 70;
						break;
					default:
						key = 121;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			// Each entry is interned before the table is published as the shared static field.
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
	}
}
