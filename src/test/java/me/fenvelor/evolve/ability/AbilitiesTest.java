/*
 * Tests each kit's active and passive abilities in a running two-player game. The setup joins
 * Alice and Bob and ticks five times to reach INGAME. kit switches the arena kit directly by
 * index, and fire posts an IntervalEvent so a test can run interval-driven ability logic on demand
 * instead of waiting for the plug-in's timers. Cooldown and projectile checks mix real sleeps,
 * server ticks and fired intervals.
 */
package me.fenvelor.evolve.ability;

import static org.junit.jupiter.api.Assertions.*;

import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.core.GameState;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each kit's ability used through its item and the interval ticks, as players do in a running game. */
class AbilitiesTest extends ServerTest {

	/**
	 * Indices into the arena's kit array; both players start on the iron golem kit.
	 */
	static final int IRON_GOLEM = 3, BLAZE = 4, SPIDER = 5, CREEPER = 6, SLIME = 7, CHICKEN = 8;

	CraftPlayer alice, bob;

	@BeforeEach
	void startGame() {
		alice = server.join("Alice");
		bob = server.join("Bob");
		server.tick(5);
		assertEquals(GameState.INGAME, plugin.getArena().getState());
	}

	void kit(CraftPlayer player, int index) {
		plugin.getArena().setKit(player, plugin.getArena().getKits()[index], false);
	}

	void fire(TickType type) {
		server.getPluginManager().callEvent(new IntervalEvent(type));
	}

	static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	/**
	 * Adds up stack sizes of the material across every inventory slot, ignoring data values.
	 */
	int count(Material type, CraftPlayer player) {
		int n = 0;
		for (ItemStack item : player.getInventory().getContents())
			if (item != null && item.getType() == type) n += item.getAmount();
		return n;
	}

	@Test
	void ironSlamLeapsThenHitsThoseNearTheLanding() {
		Location up = alice.getLocation();
		up.setPitch(-90); // straight up: the landing is where she stands
		alice.teleport(up);
		bob.teleport(alice.getLocation().add(2, 0, 0));
		double health = bob.getHealth();
		server.rightClick(alice, null);
		assertTrue(alice.getVelocity().getY() > 0, "leap");
		sleep(100);
		fire(TickType.TICK); // the delayed task marks the slam active
		// Sixty ticks give Alice time to fall back to the ground before the landing check.
		server.tick(60);
		assertTrue(alice.isOnGround());
		fire(TickType.TICK);
		// The slam hurts Bob two blocks away, plays his hurt effect and knocks him upward.
		assertTrue(bob.getHealth() < health, "slam damage");
		assertTrue(bob.entityEffects.contains(EntityEffect.HURT));
		assertTrue(bob.getVelocity().getY() > 0, "knockback");

		// Bob holds an iron ingot but his kit is the spider's: no leap.
		kit(bob, SPIDER);
		bob.getInventory().setItem(0, new ItemStack(Material.IRON_INGOT));
		server.tick(60);
		server.rightClick(bob, null);
		assertFalse(bob.getVelocity().getY() > 0);
	}

	@Test
	void blazeShooterFiresPowderThatDamages() {
		kit(alice, BLAZE);
		bob.teleport(alice.getLocation().add(0, 0, 3));
		double health = bob.getHealth();
		server.rightClick(alice, null);
		// A FASTEST interval is fired so the shot's powder items exist to be counted.
		fire(TickType.FASTEST);
		long powder = alice.getWorld().getEntities().stream().filter(e -> e instanceof Item && ((Item) e).getItemStack().getType() == Material.BLAZE_POWDER).count();
		assertTrue(powder > 0, "powder fired");
		// Runs up to 40 rounds of a 30 ms sleep, interval fires and a tick, stopping as soon as
		// Bob takes damage.
		for (int i = 0; i < 40 && bob.getHealth() == health; i++) {
			sleep(30);
			fire(TickType.FASTEST);
			server.tick();
			fire(TickType.TICK);
		}
		assertTrue(bob.getHealth() < health, "powder hit");
		assertTrue(bob.getFireTicks() > 0);
	}

	@Test
	void spiderShootsWebsThatHitAndAreRefilled() {
		kit(alice, SPIDER);
		// A SLOW interval hands the spider its webs.
		fire(TickType.SLOW);
		int webs = count(Material.WEB, alice);
		assertTrue(webs > 0, "webs given");
		bob.teleport(alice.getLocation().add(0, 0, 2));
		double health = bob.getHealth();
		server.rightClick(alice, null);
		// One shot uses exactly one web.
		assertEquals(webs - 1, count(Material.WEB, alice));
		for (int i = 0; i < 20 && bob.getHealth() == health; i++) {
			server.tick();
			fire(TickType.TICK);
		}
		assertTrue(bob.getHealth() < health, "web hit");
		// The hit leaves a web block at Bob's feet, and the block tracker holds it so it can be
		// restored.
		assertTrue(plugin.getBlockTracker().isTracked(bob.getLocation().getBlock()));
		assertEquals(Material.WEB, bob.getLocation().getBlock().getType());
		fire(TickType.SLOW);
		// The next SLOW interval brings the stack back to its earlier count.
		assertEquals(webs, count(Material.WEB, alice), "refilled");
	}

	@Test
	void coalCannonExplodesWhereItLands() {
		kit(alice, CREEPER);
		server.rightClick(alice, null);
		assertTrue(alice.getWorld().getEntities().stream().anyMatch(e -> e instanceof Item), "coal thrown");
		// Polls for up to 60 ticks until the world's list of recorded explosions is no longer
		// empty.
		for (int i = 0; i < 60 && ((org.bukkit.craftbukkit.v1_10_R1.CraftWorld) alice.getWorld()).explosions.isEmpty(); i++) {
			server.tick();
			fire(TickType.TICK);
		}
		assertFalse(((org.bukkit.craftbukkit.v1_10_R1.CraftWorld) alice.getWorld()).explosions.isEmpty());
	}

	@Test
	void slimeLaunchesAndHitsWithinTwoBlocks() {
		kit(alice, SLIME);
		double health = bob.getHealth();
		server.rightClick(alice, null);
		// The hit check runs on a TICK interval with Bob one block away, inside the two-block
		// range.
		assertTrue(alice.getVelocity().getY() > 0, "launch");
		bob.teleport(alice.getLocation().add(1, 0, 0));
		fire(TickType.TICK);
		assertTrue(bob.getHealth() < health, "collision damage");
	}

	@Test
	void eggThrowUsesAnEggThatHitsAndIsRefilled() {
		kit(alice, CHICKEN);
		fire(TickType.TWO_SEC);
		int eggs = count(Material.EGG, alice);
		assertTrue(eggs > 0);
		server.rightClick(alice, null);
		assertEquals(eggs - 1, count(Material.EGG, alice));
		Egg egg = (Egg) alice.getWorld().getEntities().stream().filter(e -> e instanceof Egg).findFirst().orElseThrow();
		assertEquals(alice, egg.getShooter());
		double health = bob.getHealth();
		// The egg itself is the attacker, with zero base damage, so any damage Bob takes comes
		// from the egg-throw ability.
		server.attack(egg, bob, 0.0);
		assertTrue(bob.getHealth() < health, "egg hit");
		fire(TickType.TWO_SEC);
		assertEquals(eggs, count(Material.EGG, alice), "refilled");
	}

	@Test
	void doubleJumpLaunchesOnFlightToggle() {
		kit(alice, CHICKEN);
		// A TICK interval on the chicken kit allows flight, so the flight toggle can be caught as
		// a double jump.
		fire(TickType.TICK);
		assertTrue(alice.getAllowFlight());
		server.toggleFlight(alice);
		assertFalse(alice.isFlying());
		assertTrue(alice.getVelocity().getY() > 0);
		fire(TickType.TICK);
		assertFalse(bob.getAllowFlight(), "not on the chicken kit");
	}

	@Test
	void passives() {
		// Health Boost: the iron golem's max health, and a hit capped at its limit.
		assertEquals(40.0, alice.getMaxHealth());
		// The 30-point hit lands as only 6, so health drops from 40 to 34.
		server.attack(bob, alice, 30.0);
		assertEquals(34.0, alice.getHealth());
		server.attack(bob, alice, 2.0);
		assertEquals(32.0, alice.getHealth(), "a weaker hit stays as it is");
		// Slowness for the golem, Speed for the spider, refreshed on their ticks.
		fire(TickType.SLOW);
		assertTrue(alice.hasPotionEffect(PotionEffectType.SLOW));
		kit(bob, SPIDER);
		fire(TickType.TWO_SEC);
		assertTrue(bob.hasPotionEffect(PotionEffectType.SPEED));
		assertFalse(alice.hasPotionEffect(PotionEffectType.SPEED));
		// Damage Boost (on the boots starter kit, as the menu sets it) heals the killer.
		plugin.getArena().getLastKits().put(bob, plugin.getArena().getKits()[2]);
		bob.setHealth(10);
		alice.setHealth(1);
		// Alice at 1 health dies to the 5-point hit, and the kill heals Bob from 10 to his
		// maximum.
		server.attack(bob, alice, 5);
		assertEquals(bob.getMaxHealth(), bob.getHealth());
	}
}
