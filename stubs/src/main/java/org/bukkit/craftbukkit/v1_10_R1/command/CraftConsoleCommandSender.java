// Stand-in for CraftBukkit (Minecraft server 1.10): the server console as a command sender; its messages go to the server output.
package org.bukkit.craftbukkit.v1_10_R1.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final CraftServer server;
    /** The messages the console was sent. */
    public final List<String> messages = new ArrayList<>();

    public CraftConsoleCommandSender(CraftServer server) { this.server = server; }

    @Override public void sendMessage(String message) {
        messages.add(message);
        server.report("[console] message: " + ChatColor.stripColor(message));
    }

    @Override public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }
    @Override public String getName() { return "CONSOLE"; }
}
