// Stand-in for the Bukkit API (Minecraft server 1.10): the click Action of a PlayerInteractEvent; only the constants the plug-in uses.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR
}
