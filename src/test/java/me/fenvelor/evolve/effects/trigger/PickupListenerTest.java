/*
 * Throws coal items from Alice at set velocities, registers them with the plugin's PickupListener
 * and steps the listener by firing TICK interval events by hand. The recording tracker then shows
 * which items hit a player, stop at a block, settle or expire. A hit or block stop is reported
 * once, after which the item is no longer tracked. Tracked items refuse player and inventory
 * pickup while a plain drop does not.
 */
package me.fenvelor.evolve.effects.trigger;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Thrown items tracked by the PickupListener, and the hit choice of SeekingProjectile.advance. */
class PickupListenerTest extends ServerTest {

	/** Records what the listener hands over. */
	final List<String> calls = new ArrayList<>();
	/**
	 * Turns each callback into a string, with a hit naming the entity and a block stop giving the
	 * block's z, so assertions compare plain lists.
	 */
	final PickupTracker tracker = new PickupTracker() {
		@Override public void update(SeekingProjectile p) { calls.add("settled"); }
		@Override public void onTrigger(LivingEntity e, Block b, SeekingProjectile p) { calls.add(e != null ? "hit " + e.getName() : "block " + b.getZ()); }
		@Override public void remove(SeekingProjectile p) { calls.add("expired"); }
	};

	CraftPlayer alice, bob;

	@BeforeEach
	void players() {
		alice = server.join("Alice");
		bob = server.join("Bob");
	}

	Item thrown(Vector velocity, long expire, boolean stopOnBlocks, boolean settles) {
		// Dropped half a block above Alice's feet, the height at which the tests place their stone
		// blocks.
		Item item = alice.getWorld().dropItem(alice.getLocation().add(0, 0.5, 0), new ItemStack(Material.COAL));
		item.setVelocity(velocity);
		// The tests pass -1 as expire for items that must stay tracked, while a time already past
		// expires on the first step.
		plugin.getPickupListener().track(item, alice, tracker, expire, true, stopOnBlocks, settles, false, 1.0);
		return item;
	}

	void tick() {
		// Fires the interval event straight through the plugin manager instead of ticking the
		// server, so each call is one step of the listener.
		server.getPluginManager().callEvent(new IntervalEvent(TickType.TICK));
	}

	Location ahead(double z) {
		return alice.getLocation().add(0, 0, z);
	}

	@Test
	void hitsSettlingAndExpiryGoToTheTracker() {
		bob.teleport(ahead(1.5));
		// Bob stands 1.5 ahead and the item moves 2 per step, so the first step reaches him.
		thrown(new Vector(0, 0, 2), -1, true, false);
		tick();
		tick(); // handed over once, then no longer tracked
		assertEquals(List.of("hit Bob"), calls);

		bob.teleport(ahead(10));
		alice.getWorld().getBlockAt(alice.getLocation().add(0, 0.5, 2)).setType(Material.STONE);
		thrown(new Vector(0, 0, 3), -1, true, false);
		thrown(new Vector(0, 0.01, 0.1), -1, false, true);
		thrown(new Vector(0, 0, 0), System.currentTimeMillis() - 1, false, false);
		tick();
		// The three items are all handled in the same step, so only membership is checked, not
		// order.
		assertTrue(calls.containsAll(List.of("block 2", "settled", "expired")), calls.toString());
	}

	@Test
	void trackedItemsCannotBePickedUp() {
		Item item = thrown(new Vector(0, 0, 0), -1, false, false);
		PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(bob, item, 1);
		server.getPluginManager().callEvent(pickup);
		assertTrue(pickup.isCancelled());
		InventoryPickupItemEvent hopper = new InventoryPickupItemEvent(bob.getInventory(), item);
		server.getPluginManager().callEvent(hopper);
		assertTrue(hopper.isCancelled());

		Item plain = alice.getWorld().dropItem(alice.getLocation(), new ItemStack(Material.COAL));
		pickup = new PlayerPickupItemEvent(bob, plain, 1);
		server.getPluginManager().callEvent(pickup);
		assertFalse(pickup.isCancelled());
	}

	@Test
	void advanceTakesTheNearestEntityThenTheBlock() {
		CraftPlayer carol = server.join("Carol");
		CraftPlayer dave = server.join("Dave");
		carol.teleport(ahead(1.5));
		dave.teleport(ahead(2.5));
		bob.teleport(ahead(3.5));
		alice.getWorld().getBlockAt(alice.getLocation().add(0, 0.5, 4)).setType(Material.STONE);
		// Carol stands 1.5 ahead, Dave 2.5, Bob 3.5 and the block 4, and the item moves 4 in one
		// step, so all of them lie on its path.
		thrown(new Vector(0, 0, 4), -1, true, false);
		// Carol turns creative after the throw but before the step, which is enough for her to be
		// skipped.
		carol.setGameMode(GameMode.CREATIVE);
		tick();
		assertEquals(List.of("hit Dave"), calls, "the nearest, creative players and the thrower left out");

		bob.teleport(ahead(10));
		dave.teleport(ahead(10));
		thrown(new Vector(0, 0, 4), -1, true, false);
		tick();
		// Index 1, since the first throw's hit is still in the list; with both players moved away,
		// the stone at 4 is what the item meets.
		assertEquals("block 4", calls.get(1));
	}
}
