// Stand-in for the Bukkit API (Minecraft server 1.10): the CommandExecutor interface.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
