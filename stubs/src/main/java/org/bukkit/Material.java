// Stand-in for the Bukkit API (Minecraft server 1.10): materials with their legacy numeric ids; only those the plug-in uses.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    AIR(0), STONE(1), WATER(8), STATIONARY_WATER(9), DISPENSER(23), NOTE_BLOCK(25), BED_BLOCK(26), WEB(30), STEP(44),
    CHEST(54), WORKBENCH(58), FURNACE(61), BURNING_FURNACE(62), WOODEN_DOOR(64), LEVER(69), STONE_BUTTON(77), SNOW(78), ICE(79),
    SNOW_BLOCK(80), FENCE(85), DIODE_BLOCK_OFF(93), DIODE_BLOCK_ON(94), TRAP_DOOR(96), FENCE_GATE(107), ENCHANTMENT_TABLE(116),
    BREWING_STAND(117), DRAGON_EGG(122), WOOD_STEP(126), ENDER_CHEST(130), EMERALD_BLOCK(133), BEACON(138), COBBLE_WALL(139),
    WOOD_BUTTON(143), ANVIL(145), TRAPPED_CHEST(146), REDSTONE_COMPARATOR_OFF(149), REDSTONE_COMPARATOR_ON(150),
    REDSTONE_BLOCK(152), HOPPER(154), DROPPER(158), CARPET(171),
    COAL(263), IRON_INGOT(265), FEATHER(288),
    LEATHER_HELMET(298, 1), LEATHER_CHESTPLATE(299, 1), LEATHER_LEGGINGS(300, 1), LEATHER_BOOTS(301, 1),
    CHAINMAIL_HELMET(302, 1), CHAINMAIL_CHESTPLATE(303, 1), CHAINMAIL_LEGGINGS(304, 1), CHAINMAIL_BOOTS(305, 1),
    IRON_HELMET(306, 1), IRON_CHESTPLATE(307, 1), IRON_LEGGINGS(308, 1), IRON_BOOTS(309, 1),
    DIAMOND_HELMET(310, 1), DIAMOND_CHESTPLATE(311, 1), DIAMOND_LEGGINGS(312, 1), DIAMOND_BOOTS(313, 1),
    GOLD_HELMET(314, 1), GOLD_CHESTPLATE(315, 1), GOLD_LEGGINGS(316, 1), GOLD_BOOTS(317, 1),
    SLIME_BALL(341), EGG(344, 16), COMPASS(345), BLAZE_ROD(369), SPIDER_EYE(375), BLAZE_POWDER(377), EMERALD(388),
    SKULL_ITEM(397), FIREWORK(401);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();
    static { for (Material m : values()) BY_ID.put(m.id, m); }

    private final int id;
    private final int maxStack;

    Material(int id) { this(id, 64); }
    Material(int id, int maxStack) { this.id = id; this.maxStack = maxStack; }

    public int getId() { return id; }
    public int getMaxStackSize() { return maxStack; }
    public boolean isBlock() { return id < 256; }
    /**
     * Solidity comes from the stub world's set of passable block ids, not from Bukkit's own list
     * of solid materials, so any block id outside that set counts as solid.
     */
    public boolean isSolid() { return isBlock() && net.minecraft.server.v1_10_R1.World.isSolid(id); }

    /** The material with this legacy id, or null. */
    public static Material getMaterial(int id) { return BY_ID.get(id); }
}
