package me.fenvelor.evolve.util;

import net.minecraft.server.v1_10_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_10_R1.PlayerConnection;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PlayerSetupUtil {

	// Clears whatever title the player is shown and puts the title times back to their defaults
	public static void setup(Player player) {
		player.resetTitle();
	}

	public static void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		connection.sendPacket(new PacketPlayOutTitle(fadeIn, stay, fadeOut));
		connection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, MessageSender.toComponent(title)));
	}
}
