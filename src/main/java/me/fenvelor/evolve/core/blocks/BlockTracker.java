/*
 * Keeps a map from world blocks to SnowBlockState entries and guards every mapped block: breaking
 * or placing on it is cancelled, and a piston push that would move it is cancelled. On each TICK
 * interval every state is advanced, and finished ones are dropped. Entering ENDGAME restores and
 * clears them all. track and updateSnowLayers add entries or reset existing ones. The constructor
 * registers the listener and publishes the singleton, so getInstance returns null until one has
 * been built.
 */
package me.fenvelor.evolve.core.blocks;

import java.util.ArrayList;
import java.util.HashMap;

import me.fenvelor.evolve.util.BlockUtil;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;
import me.fenvelor.evolve.core.EvolveEvent;
import me.fenvelor.evolve.core.GameState;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockTracker implements Listener {
	/**
	 * Keys are the tracked blocks; each value's block field points back to its key, which is how
	 * finished entries are found for removal.
	 */
	private HashMap<Block, SnowBlockState> trackedBlocks = new HashMap<Block, SnowBlockState>();
	
	private static final String blockMarker = "".intern();
	private static BlockTracker instance;
	
	public static BlockTracker getInstance() {
		return instance;
	}
	
	/**
	 * Building a second tracker registers another listener and replaces the published instance.
	 */
	public BlockTracker(JavaPlugin plugin) {
		PlayerUtils.getServer().getPluginManager().registerEvents(this, plugin);
		instance = this;
	}
	
	@EventHandler(priority=EventPriority.LOW)
	public void onBlockBreak(BlockBreakEvent event) {
		// LOW priority lets the cancel happen before handlers with a higher priority run.
		if(isTracked(event.getBlock())) event.setCancelled(true);
	}
	
	@EventHandler(priority=EventPriority.LOW)
	public void onBlockPlace(BlockPlaceEvent event) {
		if(isTracked(event.getBlockPlaced())) event.setCancelled(true);
	}
	
	@EventHandler(priority=EventPriority.LOW)
	public void onPistonExtend(BlockPistonExtendEvent event) {
		if(event.isCancelled()) return;
		Block current = event.getBlock();
		
		// Walk the pushed blocks until air is reached
		for(int i = 0 ; i < 13; i++) {
			// The loop is capped at 13 steps, so a tracked block further along an unbroken row is
			// not checked.
			current = current.getRelative(event.getDirection());
			if(current.getType() == Material.AIR) return;
			if(isTracked(current)) {
				current.getWorld().playEffect(current.getLocation(), Effect.STEP_SOUND, current.getTypeId());
				event.setCancelled(true);
				return;
			}
		}
	}
	
	@EventHandler
	public void onTick(IntervalEvent event) {
		if(event.getInterval() != TickType.TICK) return;
		// Keys are collected first and removed afterwards, because removing from the map while
		// iterating over values() would throw ConcurrentModificationException.
		ArrayList<Block> toRemove = new ArrayList<Block>();
		// A true result from advance marks the entry as finished.
		for(SnowBlockState state : trackedBlocks.values()) if(state.advance()) toRemove.add(state.block);
		for(Block block : toRemove) trackedBlocks.remove(block);
	}
	
	@EventHandler
	public void onGameStateChange(EvolveEvent event) {
		if(event.getTarget() != GameState.ENDGAME) return;
		flushAll();
	}
	
	public void flushAll() {
		ArrayList<Block> toRemove = new ArrayList<Block>();
		for(SnowBlockState state : trackedBlocks.values()) {
			state.restore();
			toRemove.add(state.block);
		}
		for(Block block : toRemove) trackedBlocks.remove(block);
	}
	
	public void untrack(Block b) {
		if(!isTracked(b)) return;
		// remove returns the dropped state, which then puts its block back.
		trackedBlocks.remove(b).restore();
	}
	
	public void track(Block block, int type, byte data, long delay) {
		// New entries get an interval of 0; existing ones keep their entry and only have their
		// target and delay reset.
		if(!isTracked(block)) getTrackedBlocks().put(block, new SnowBlockState(block, type, data, delay, 0));
		else getEntry(block).setStateWithDelay(type, data, delay);
	}
	
	/**
	 * cascades counts the extra blocks climbed: with 2 it handles b, b+1 and b+2. A value of -1
	 * climbs until the first branch stops matching, and 0 or any other negative value stops at b.
	 */
	public void updateSnowLayers(Block b, byte minThickness, byte maxThickness, long delay, long interval, int cascades) {
		// Tracked full snow layers and snow blocks are refreshed, optionally cascading upwards
		if(((b.getTypeId() == 78 && b.getData() >= 7) || b.getTypeId() == 80) && getEntry(b) != null) {
			getEntry(b).setStateWithTimes(78, minThickness, delay, interval);
			if(cascades > 0) updateSnowLayers(b.getRelative(BlockFace.UP), minThickness, maxThickness, delay, interval, cascades - 1);
			if(cascades == -1) updateSnowLayers(b.getRelative(BlockFace.UP), minThickness, maxThickness, delay, interval, -1);
			return;
		}
		
		// The block below must be a support block or a type-78 block, and a type-78 block there
		// must have data 7 or more.
		if(!BlockUtil.isSupportBlock(b.getRelative(BlockFace.DOWN))) {
			if(b.getRelative(BlockFace.DOWN).getTypeId() != 78) return;
		}
		if(b.getRelative(BlockFace.DOWN).getTypeId() == 78)
			if(b.getRelative(BlockFace.DOWN).getData() < 7) return;
		if(b.getRelative(BlockFace.DOWN).getTypeId() == 79) return;
		if(b.getRelative(BlockFace.DOWN).getTypeId() == 44) return;
		if(b.getRelative(BlockFace.DOWN).getTypeId() == 126) return;
		if(b.getRelative(BlockFace.DOWN).getType().toString().contains(blockMarker)) return;
		if(b.getRelative(BlockFace.DOWN).getTypeId() == 85) return;
		if(b.getRelative(BlockFace.DOWN).getTypeId() == 139) return;
		// A solid target is only accepted if it is already type 78 or carpet.
		if(!BlockUtil.isPassable(b)) {
			if(b.getTypeId() != 78 && b.getType() != Material.CARPET) return;
		}
		
		// For example, with maxThickness 8 an existing layer with data 7 resets minThickness to 0.
		if(b.getTypeId() == 78)
			if(b.getData() >= (byte) (maxThickness - 1)) minThickness = 0;
		
		// A new entry starts at minThickness minus one, clamped at 0 (3 gives 2), whereas an
		// existing entry gets minThickness unchanged.
		if(!isTracked(b)) getTrackedBlocks().put(b, new SnowBlockState(b, 78, (byte) Math.max(0, minThickness - 1), delay, interval));
		else getEntry(b).setStateWithTimes(78, minThickness, delay, interval);
	}
 
	public boolean isTracked(Block b) {	return getTrackedBlocks().containsKey(b); }
	/**
	 * Returns null for blocks that are not tracked.
	 */
	public SnowBlockState getEntry(Block b) { return trackedBlocks.containsKey(b) ? trackedBlocks.get(b) : null; }
	/**
	 * This is the live map, so callers that change it change the tracker's state directly.
	 */
	public HashMap<Block, SnowBlockState> getTrackedBlocks() { return trackedBlocks; }
	
	public static int guard;	
}
