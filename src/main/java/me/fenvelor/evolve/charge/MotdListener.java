/*
 * Sets the server-list message of the day from the arena's current state. The constructor
 * registers the listener with Bukkit, and each server-list ping then looks up the state and sends
 * back the matching translated message from the shared message configuration.
 */
package me.fenvelor.evolve.charge;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MotdListener implements Listener {

	/**
	 * Registering in the constructor means creating the object is enough to start receiving pings.
	 */
	public MotdListener(Evolution plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onServerListPing(ServerListPingEvent event) {
		String motd;
		// Some states share a text: RESTARTING reuses the ending message and PRE_GAME reuses the
		// in-game one. Any state without its own case falls to the default message.
		switch (plugin.getArena().getState()) {
			case WAITING:
				motd = MessageConfig.getInstance().translate(MessageKey.MOTD_WAITING);
				break;
			case INGAME:
				motd = MessageConfig.getInstance().translate(MessageKey.MOTD_INGAME);
				break;
			case ENDGAME:
				motd = MessageConfig.getInstance().translate(MessageKey.MOTD_ENDING);
				break;
			case STARTING:
				motd = MessageConfig.getInstance().translate(MessageKey.MOTD_STARTING);
				break;
			case RESTARTING:
				motd = MessageConfig.getInstance().translate(MessageKey.MOTD_ENDING);
				break;
			case PRE_GAME:
				motd = MessageConfig.getInstance().translate(MessageKey.MOTD_INGAME);
				break;
			default:
				motd = MessageConfig.getInstance().translate(MessageKey.MOTD_DEFAULT);
				break;
		}
		event.setMotd(motd);
	}

	public Evolution plugin;
}
