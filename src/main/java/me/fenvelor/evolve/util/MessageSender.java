/*
 * Sends text to a player's action bar by writing a chat packet straight to their server
 * connection. The component is built by serialising a Bungee TextComponent to JSON and parsing
 * that JSON back into a server chat component.
 */
package me.fenvelor.evolve.util;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class MessageSender {

	// Shows the text in the player's action bar, above the hotbar
	public static void send(Player player, String text) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(toComponent(text), (byte) 2));
	}

	/**
	 * Package-private so that PlayerSetupUtil can reuse the same JSON round trip for title
	 * packets.
	 */
	static IChatBaseComponent toComponent(String text) {
		return IChatBaseComponent.ChatSerializer.a(ComponentSerializer.toString(new TextComponent(text)));
	}
}
