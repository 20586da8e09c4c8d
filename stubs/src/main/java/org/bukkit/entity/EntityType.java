// Stand-in for the Bukkit API (Minecraft server 1.10): entity types.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND, BLAZE, CHICKEN, CREEPER, IRON_GOLEM, SLIME, SPIDER, DROPPED_ITEM, EGG, FIREWORK
}
