// Stand-in for the Bukkit API (Minecraft server 1.10): the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
