/*
 * Joins players into the plug-in's arena and sends damage through the test server. It checks which
 * hits are cancelled, the health left after final damage, the pair event fired on a kill, and the
 * fall rules of several kits. Players on the default golem kit start with 40 health.
 */
package me.fenvelor.evolve.damage;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import me.fenvelor.evolve.EvolutionSpot;
import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.charge.PlayerPairEvent;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

/** The server's damage events through DamageEvent, its tags and its final damage. */
class DamageRulesTest extends ServerTest {

	/**
	 * Indexes into the arena's kit array for the kits the fall test switches to.
	 */
	static final int SPIDER = 5, SLIME = 7, CHICKEN = 8;

	CraftPlayer alice, bob;

	void startGame() {
		alice = server.join("Alice");
		bob = server.join("Bob");
		// Five ticks after two players join start the game; before that pvp is off, as the first
		// test checks.
		server.tick(5);
	}

	void kit(CraftPlayer player, int index) {
		plugin.getArena().setKit(player, plugin.getArena().getKits()[index], false);
	}

	@Test
	void hitsDoTheFinalDamageAndAKillFiresThePair() {
		alice = server.join("Alice");
		bob = server.join("Bob");
		assertTrue(server.attack(alice, bob, 5).isCancelled(), "pvp off before the game");
		assertEquals(20.0, bob.getHealth());

		server.tick(5);
		List<PlayerPairEvent> kills = new ArrayList<>();
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler public void on(PlayerPairEvent e) { kills.add(e); }
		}, plugin);
		server.attack(alice, bob, 30);
		// Health starts at 40, and a hit of 30 leaves 34, so the final damage is 6.
		assertEquals(34.0, bob.getHealth(), "the golem's Health Boost makes a hit 6");
		assertTrue(kills.isEmpty());

		bob.setHealth(4);
		// A killing hit is cancelled and fires one PlayerPairEvent with the attacker first and the
		// victim second; the victim stays alive.
		assertTrue(server.attack(alice, bob, 5).isCancelled(), "the kill is handled by the plug-in");
		assertEquals(1, kills.size());
		assertEquals(alice, kills.get(0).getFirst());
		assertEquals(bob, kills.get(0).getSecond());
		assertFalse(bob.isDead());
	}

	@Test
	void taggedHitsDoNoDamage() {
		startGame();
		CraftPlayer carol = server.join("Carol"); // a running game: spectator
		assertTrue(server.attack(alice, alice, 5).isCancelled(), "canDamage: not oneself");
		assertTrue(server.attack(carol, alice, 5).isCancelled(), "protected: a spectator");
		ArmorStand stand = alice.getWorld().spawn(alice.getLocation(), ArmorStand.class);
		assertTrue(server.attack(stand, alice, 5).isCancelled(), "armor stand");

		EntityDamageEvent boom = new EntityDamageEvent(alice, DamageCause.BLOCK_EXPLOSION, 5);
		server.getPluginManager().callEvent(boom);
		assertTrue(boom.isCancelled(), "explosion without the ability");
		// The right click with no block uses the kit's ability, and afterwards block explosions
		// are no longer cancelled for this player.
		server.rightClick(alice, null); // the Iron Slam starts a cooldown
		boom = new EntityDamageEvent(alice, DamageCause.BLOCK_EXPLOSION, 5);
		server.getPluginManager().callEvent(boom);
		assertFalse(boom.isCancelled());

		// An evolution spot marks the attacker as evolving, so the hit is cancelled and both
		// players keep 40 health.
		plugin.getArena().getEvolutionSpots().put(alice.getUniqueId().toString(), new EvolutionSpot(alice, alice.getLocation()));
		assertTrue(server.attack(alice, bob, 5).isCancelled(), "evolving");
		assertEquals(40.0, alice.getHealth());
		assertEquals(40.0, bob.getHealth());
	}

	@Test
	void fallRulesOfTheKits() {
		startGame();
		server.fall(alice, 4);
		assertEquals(36.0, alice.getHealth(), "the golem takes it");
		kit(alice, CHICKEN);
		assertTrue(server.fall(alice, 4).isCancelled(), "chicken");
		kit(alice, SPIDER);
		assertTrue(server.fall(alice, 4).isCancelled(), "spider");
		kit(alice, SLIME);
		server.fall(alice, 4);
		// The slime kit has 22 health. The fall of 4 plus half of it again, 2, leaves 16.
		assertEquals(22.0 - 4 - 2, alice.getHealth(), "slime: half the fall added");
	}
}
