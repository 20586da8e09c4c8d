// Stand-in for the Bukkit API (Minecraft server 1.10): world effects (particles and sounds).
package org.bukkit;

public enum Effect { STEP_SOUND, FIREWORKS_SPARK, HAPPY_VILLAGER }
