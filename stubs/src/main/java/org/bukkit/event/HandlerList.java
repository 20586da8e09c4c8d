// Stand-in for the Bukkit API (Minecraft server 1.10): HandlerList; the registry itself lives in the server's plugin manager.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;

/**
 * Without a server or SimplePluginManager these do nothing; Bukkit's handler lists unregister
 * without either.
 */
public class HandlerList {

    public static void unregisterAll(Listener listener) {
        SimplePluginManager manager = manager();
        if (manager != null) manager.unregister(listener);
    }

    public static void unregisterAll(Plugin plugin) {
        SimplePluginManager manager = manager();
        if (manager != null) manager.unregister(plugin);
    }

    private static SimplePluginManager manager() {
        Server server = Bukkit.getServer();
        PluginManager manager = server == null ? null : server.getPluginManager();
        return manager instanceof SimplePluginManager ? (SimplePluginManager) manager : null;
    }
}
