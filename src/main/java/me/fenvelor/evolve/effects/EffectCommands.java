/*
 * Reads the effect command's arguments and passes the work to the handler's PotionEffectManager:
 * showing help, clearing a player's effects, or applying effects to targets.
 */
package me.fenvelor.evolve.effects;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.core.command.EvolveCommand;
import me.fenvelor.evolve.util.PlayerUtil;

import org.bukkit.entity.Player;

// The effect command: help, <targets> <effects> <duration> <amplifier>, clear [player]
public class EffectCommands extends EvolveCommand {

	private EffectHandler handler;

	public EffectCommands(EffectHandler handler) {
		super(Evolution.getInstance());
		this.handler = handler;
	}

	@Override
	public void execute(String[] args, Player player) {
		PotionEffectManager manager = handler.getSettings();
		if (args.length == 0) {
			manager.sendHelp(player);
			return;
		}
		// clear is checked before the length test, so it works with one argument and then clears
		// the sender's own effects.
		if (args[0].equalsIgnoreCase("clear")) {
			Player target = player;
			if (args.length > 1) {
				target = PlayerUtil.findPlayerByPartialName(player, args[1], true);
				// If no player matches the name, the command ends here.
				if (target == null) {
					return;
				}
			}
			manager.clearEffects(target);
			return;
		}
		if (args[0].equalsIgnoreCase("help") || args.length < 4) {
			manager.sendHelp(player);
			return;
		}
		// Targets, duration and amplifier are passed on as the raw strings typed; only the effect
		// names are parsed first.
		manager.applyToTargets(player, args[0], manager.findEffectTypes(player, args[1]), args[2], args[3], false);
	}

	@Override
	public String getName() {
		return "effect";
	}

	@Override
	public int getCooldown() {
		return 0;
	}
}
