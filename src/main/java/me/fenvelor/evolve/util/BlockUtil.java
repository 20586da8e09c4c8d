package me.fenvelor.evolve.util;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockUtil {

	// Blocks that do something when right-clicked
	private static final EnumSet<Material> INTERACTABLE = EnumSet.of(
			Material.DISPENSER, Material.DROPPER, Material.HOPPER, Material.NOTE_BLOCK, Material.BED_BLOCK,
			Material.CHEST, Material.TRAPPED_CHEST, Material.ENDER_CHEST, Material.WORKBENCH,
			Material.FURNACE, Material.BURNING_FURNACE, Material.ENCHANTMENT_TABLE, Material.BREWING_STAND,
			Material.ANVIL, Material.BEACON, Material.LEVER, Material.STONE_BUTTON, Material.WOOD_BUTTON,
			Material.WOODEN_DOOR, Material.TRAP_DOOR, Material.FENCE_GATE,
			Material.DIODE_BLOCK_OFF, Material.DIODE_BLOCK_ON,
			Material.REDSTONE_COMPARATOR_OFF, Material.REDSTONE_COMPARATOR_ON);

	public static boolean isInteractable(Block block) {
		return block != null && INTERACTABLE.contains(block.getType());
	}

	// Air and everything else an entity moves through, liquids excepted
	public static boolean isPassable(Block block) {
		return !block.getType().isSolid() && !block.isLiquid();
	}

	// Solid ground that can carry a block on top of it
	public static boolean isSupportBlock(Block block) {
		return block.getType().isSolid();
	}

	// Every block whose centre lies within the radius of the location
	public static List<Block> getNearbyBlocks(Location location, double radius) {
		List<Block> blocks = new ArrayList<Block>();
		int range = (int) Math.ceil(radius);
		for (int x = -range; x <= range; x++) {
			for (int y = -range; y <= range; y++) {
				for (int z = -range; z <= range; z++) {
					Block block = location.getWorld().getBlockAt(location.getBlockX() + x, location.getBlockY() + y, location.getBlockZ() + z);
					if (block.getLocation().add(0.5D, 0.5D, 0.5D).distance(location) <= radius) {
						blocks.add(block);
					}
				}
			}
		}
		return blocks;
	}
}
