/*
 * Registers itself in its constructor as a synchronous repeating task with no initial delay and a
 * one-tick period. Each run fires an IntervalEvent for every TickType constant whose elapsed()
 * returns true.
 */
package me.fenvelor.evolve.core.events;

import me.fenvelor.evolve.flow.FlowState;

import org.bukkit.plugin.java.JavaPlugin;

public class IntervalTask implements Runnable {

	
	private JavaPlugin plugin;
	
	public IntervalTask(JavaPlugin plugin){
		this.plugin = plugin;
		this.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(this.plugin, this, 0L, 1L);
		if (FlowState.counter != 0) {
			TickType.toggle = !TickType.toggle;
		}
	}
	
	
	
	@Override
	public void run() {
		for (TickType t : TickType.class.getEnumConstants()){
			if (t.elapsed()) {
				plugin.getServer().getPluginManager().callEvent(new IntervalEvent(t));
			}
		}
		
	}
	
}
