package me.fenvelor.evolve.charge;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MotdListener implements Listener {

	public MotdListener(Evolution plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onServerListPing(ServerListPingEvent event) {
		String motd;
		switch (plugin.getArena().getState()) {
			case WAITING:
				motd = MessageConfig.getInstance().translate(MessageKey.R);
				break;
			case INGAME:
				motd = MessageConfig.getInstance().translate(MessageKey.P);
				break;
			case ENDGAME:
				motd = MessageConfig.getInstance().translate(MessageKey.O);
				break;
			case STARTING:
				motd = MessageConfig.getInstance().translate(MessageKey.Q);
				break;
			case RESTARTING:
				motd = MessageConfig.getInstance().translate(MessageKey.O);
				break;
			case PRE_GAME:
				motd = MessageConfig.getInstance().translate(MessageKey.P);
				break;
			default:
				motd = MessageConfig.getInstance().translate(MessageKey.S);
				break;
		}
		event.setMotd(motd);
	}

	public Evolution plugin;
}
