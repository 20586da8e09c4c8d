/*
 * Exercises the plug-in's BlockTracker by firing its interval event by hand. Tracked blocks are
 * set at once, restored after their delay, and shielded from breaking, placing and pistons. Snow
 * melts one layer per tick. The last test drives SnowBlockState directly to pin down how it writes
 * snow and when canMelt removes a layer.
 */
package me.fenvelor.evolve.core.blocks;

import static org.junit.jupiter.api.Assertions.*;

import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.Test;

/** Temporary blocks of the BlockTracker, and the SnowBlockState rules it rests on. */
class BlockTrackerTest extends ServerTest {

	/**
	 * Fires the TICK interval event directly; each call is one chance for the tracker to restore
	 * or melt its blocks.
	 */
	void tick() {
		server.getPluginManager().callEvent(new IntervalEvent(TickType.TICK));
	}

	Block block(int x, int z) {
		return server.getWorlds().get(0).getBlockAt(x, 64, z);
	}

	@Test
	void trackedBlockIsPlacedThenRestoredAfterItsDelay() throws InterruptedException {
		BlockTracker tracker = plugin.getBlockTracker();
		Block web = block(3, 3);
		// Type 30 is the web, with data 0 and a delay of 100. The block changes at once, and only
		// after the 150 ms sleep does the next tick restore it to air.
		tracker.track(web, 30, (byte) 0, 100);
		assertEquals(Material.WEB, web.getType());
		tick();
		assertEquals(Material.WEB, web.getType(), "before its delay");
		Thread.sleep(150);
		tick();
		assertEquals(Material.AIR, web.getType());
		assertFalse(tracker.isTracked(web));
	}

	@Test
	void snowMeltsLayerByLayer() throws InterruptedException {
		Block snow = block(4, 4);
		// Type 80 is the snow block. With a zero delay, the 2 ms sleep lets melting begin on the
		// first tick.
		plugin.getBlockTracker().track(snow, 80, (byte) 0, 0);
		assertEquals(80, snow.getTypeId());
		Thread.sleep(2);
		// The first tick turns the snow block into type 78 layers with data 6. Each later tick
		// removes one layer down to 0, and the tick after that clears the block.
		for (int layers = 6; layers >= 0; layers--) {
			tick();
			assertEquals(78, snow.getTypeId());
			assertEquals(layers, snow.getData());
		}
		tick();
		assertEquals(Material.AIR, snow.getType());
	}

	@Test
	void trackedBlocksAreProtected() {
		CraftPlayer builder = server.join("Builder");
		builder.setGameMode(GameMode.CREATIVE); // the arena protection lets creative players build
		Block block = block(5, 5);
		assertFalse(call(new BlockBreakEvent(block, builder)).isCancelled());
		// The same break went through before tracking, so the cancellation below comes from the
		// tracker and not the arena protection.
		plugin.getBlockTracker().track(block, 30, (byte) 0, 10_000);
		assertTrue(call(new BlockBreakEvent(block, builder)).isCancelled());
		assertTrue(call(new BlockPlaceEvent(block, builder)).isCancelled());
		// A piston two blocks above pushes a plain block into the tracked one.
		block.getRelative(BlockFace.UP).setType(Material.STONE);
		Block piston = block.getRelative(BlockFace.UP).getRelative(BlockFace.UP);
		// Pushing down moves the stone into the tracked block and is cancelled. Pushing up moves
		// nothing into it and goes through.
		assertTrue(call(new BlockPistonExtendEvent(piston, BlockFace.DOWN)).isCancelled());
		assertFalse(call(new BlockPistonExtendEvent(piston, BlockFace.UP)).isCancelled());
	}

	@Test
	void untrackedFullSnowLayer() {
		Block layer = block(6, 6);
		layer.setTypeIdAndData(78, (byte) 7, false);
		// Data 7 is a full layer on an untracked block; updateSnowLayers must cope with it without
		// throwing.
		assertDoesNotThrow(() -> plugin.getBlockTracker().updateSnowLayers(layer, (byte) 1, (byte) 8, 1000, 0, 0));
	}

	<T extends org.bukkit.event.Event> T call(T event) {
		// Returns the same event after the listeners have run, so a test can read isCancelled
		// inline.
		server.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	void snowStateWritesAndMelts() {
		World world = server.getWorlds().get(0);
		// applyToWorld: seven layers are a snow block, fewer stay layers, other types as they are.
		assertEquals(80, new SnowBlockState(world.getBlockAt(0, 70, 0), 78, (byte) 7, 0, 0).block.getTypeId());
		SnowBlockState layers = new SnowBlockState(world.getBlockAt(1, 70, 0), 78, (byte) 3, 0, 0);
		assertEquals(3, layers.block.getData());
		SnowBlockState web = new SnowBlockState(world.getBlockAt(2, 70, 0), 30, (byte) 0, 0, 0);
		assertEquals(Material.WEB, web.block.getType());

		// canMelt: no snow, nothing to melt.
		assertFalse(web.canMelt());
		// Snow above keeps it.
		new SnowBlockState(world.getBlockAt(1, 71, 0), 80, (byte) 0, 0, 0);
		assertTrue(layers.canMelt());
		assertEquals(3, layers.block.getData());
		world.getBlockAt(1, 71, 0).setType(Material.AIR);
		// Within its cooldown it waits.
		SnowBlockState cooling = new SnowBlockState(world.getBlockAt(3, 70, 0), 78, (byte) 3, 0, 60_000);
		assertTrue(cooling.canMelt());
		assertEquals(3, cooling.block.getData());
		// Past it, a layer goes each time; a snow block first turns into seven layers.
		assertTrue(layers.canMelt());
		assertEquals(2, layers.block.getData());
		SnowBlockState full = new SnowBlockState(world.getBlockAt(4, 70, 0), 80, (byte) 0, 0, 0);
		assertTrue(full.canMelt());
		assertEquals(78, full.block.getTypeId());
		assertEquals(6, full.block.getData());
		layers.block.setData((byte) 0);
		assertFalse(layers.canMelt(), "no layer left");
	}
}
