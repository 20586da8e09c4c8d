// Stand-in for the Bukkit API (Minecraft server 1.10): something that can be sent messages and run commands.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    void sendMessage(String[] messages);
    String getName();
}
