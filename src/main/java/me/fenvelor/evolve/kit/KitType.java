/*
 * Marks a kit as free or not available, and each value carries the chat colour that kit is shown
 * in.
 */
package me.fenvelor.evolve.kit;

import net.md_5.bungee.api.ChatColor;

public enum KitType {
    FREE_KIT(ChatColor.YELLOW),
    NOT_AVAILABLE(ChatColor.BLACK);

    private final ChatColor color;

    KitType(ChatColor color) {
        this.color = color;
    }

    public ChatColor getColor() {
        return color;
    }
}
