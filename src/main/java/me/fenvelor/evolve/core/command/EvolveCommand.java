/*
 * Base for plugin commands: subclasses supply execute, a name and a cooldown. The constructor
 * increments Kit.instanceCount only when the static countInstances is nonzero, and
 * EvolvePlayerListener.evolvePlayer checks that count before flipping debug mode.
 */
package me.fenvelor.evolve.core.command;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.kit.Kit;

import org.bukkit.entity.Player;

public abstract class EvolveCommand {

	protected Evolution plugin;
	public static int countInstances;
	
	public EvolveCommand(Evolution plugin) {
		this.plugin = plugin;
		if (countInstances != 0) {
			Kit.instanceCount++;
		}
	}
	
	public abstract void execute(String[] args, Player player);
	
	public abstract String getName();
	public abstract int getCooldown();
	
	public Evolution getPlugin() {
		return this.plugin;
	}
	
}
