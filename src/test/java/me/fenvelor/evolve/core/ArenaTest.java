/*
 * Checks Arena behaviour on the plug-in's own arena. It covers which states report running, and
 * how setKit's flag and the game state decide sound, message and equipping. It also covers that
 * hasKit accepts the last or current kit, and that removePlayer clears one player's data while
 * another player keeps theirs.
 */
package me.fenvelor.evolve.core;

import static org.junit.jupiter.api.Assertions.*;

import me.fenvelor.evolve.EvolutionSpot;
import me.fenvelor.evolve.PlayerScore;
import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.kit.Kit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Arena rules the game rests on: isRunning, setKit and hasKit, removePlayer. */
class ArenaTest extends ServerTest {

	Arena arena;
	Kit[] kits;

	/**
	 * Looked up before each test. kits[0] is the default kit that a joining player is given.
	 */
	@BeforeEach
	void arena() {
		arena = plugin.getArena();
		kits = arena.getKits();
	}

	// True while in game, or in ENDGAME while the arena is not ready; no other state.
	@Test
	void canJoinByStateAndReadiness() {
		// Readiness is left as set up, so only INGAME and ENDGAME should report running here; the
		// ready case is checked after the loop.
		for (GameState state : GameState.values()) {
			arena.setState(state);
			assertEquals(state == GameState.INGAME || state == GameState.ENDGAME, arena.isRunning(), state.name());
		}
		arena.setState(GameState.ENDGAME);
		arena.setReady(true);
		assertFalse(arena.isRunning(), "ENDGAME once ready");
		arena.setState(GameState.INGAME);
		assertTrue(arena.isRunning());
	}

	@Test
	void setKitEquipsOnlyWhenAskedAndOnceStarted() {
		CraftPlayer alice = server.join("Alice");
		assertSame(kits[0], arena.getKit(alice), "first available kit by default");

		arena.setKit(alice, kits[1], false);
		assertSame(kits[1], arena.getKit(alice));
		assertFalse(alice.sounds.contains(Sound.ENTITY_EXPERIENCE_ORB_PICKUP));
		// Before the game starts, slot 0 keeps the compass, so setKit with false only records the
		// choice.
		assertEquals(Material.COMPASS, alice.getInventory().getItem(0).getType(), "waiting: no kit items");

		int messages = alice.messages.size();
		// The true flag adds the pickup sound and exactly one message, counted against the size
		// taken just before.
		arena.setKit(alice, kits[2], true);
		assertTrue(alice.sounds.contains(Sound.ENTITY_EXPERIENCE_ORB_PICKUP));
		assertEquals(messages + 1, alice.messages.size());

		// Once INGAME, setKit equips even with false, so slot 0 holds the kit's iron ingot.
		arena.setState(GameState.INGAME);
		arena.setKit(alice, kits[3], false);
		assertEquals(Material.IRON_INGOT, alice.getInventory().getItem(0).getType(), "started: equipped");
	}

	// hasKit(player, kit) checks: false for a player not playing or without a kit; true for the kit
	// held at the start (the last kit) or the current one.
	@Test
	void kitCheck() {
		CraftPlayer alice = server.join("Alice");
		assertSame(kits[0], arena.getLastKits().get(alice));
		arena.setKit(alice, kits[1], false);
		assertTrue(arena.hasKit(alice, kits[0]), "the last kit");
		assertTrue(arena.hasKit(alice, kits[1]), "the current kit");
		assertFalse(arena.hasKit(alice, kits[2]));

		// Without an active kit, hasKit gives false even for the kit still held as the last kit.
		arena.getActiveKits().remove(alice);
		assertFalse(arena.hasKit(alice, kits[0]), "no kit");

		CraftPlayer bob = server.join("Bob");
		// Team.OUT marks the player as not playing, and hasKit then gives false even though the
		// player holds the default kit.
		arena.getPlayerTeams().put(bob, Team.OUT);
		assertFalse(arena.hasKit(bob, kits[0]), "not playing");
	}

	// An arena built by name holds players and kits as the plug-in's own does.
	@Test
	void namedArenaTakesPlayers() {
		CraftPlayer alice = server.join("Alice");
		Arena named = new Arena("Main");
		named.addPlayer(alice);
		assertSame(named.getKits()[0], named.getKit(alice));
		assertTrue(named.isPlaying(alice));
	}

	@Test
	void removePlayerClearsEveryMap() {
		CraftPlayer alice = server.join("Alice"), bob = server.join("Bob");
		String id = alice.getUniqueId().toString();
		Location spot = alice.getLocation().getBlock().getLocation();
		spot.getBlock().setType(Material.DRAGON_EGG);
		// Every map is filled first so that each assertion below checks a real removal. The second
		// player gets a point to show that only the removed player loses theirs.
		arena.getEvolutionSpots().put(id, new EvolutionSpot(alice, spot));
		arena.getActivePlayers().add(alice);
		arena.getPointsByUuid().put(id, 3);
		arena.addPoints(alice, 2);
		arena.getLevels().put(alice, 1);
		arena.getChargeEnergy().put(alice, 1.0);
		arena.getPlayerEntries().add(new PlayerScore(alice, 2));
		arena.addPoints(bob, 1);

		arena.removePlayer(alice);
		assertFalse(arena.getPlayers().contains(alice));
		assertFalse(arena.getJoiningPlayers().contains(alice));
		assertFalse(arena.getActivePlayers().contains(alice));
		assertFalse(arena.getPointsByUuid().containsKey(id));
		assertFalse(arena.getEvolutionSpots().containsKey(id));
		// The dragon egg placed at the spot must become air, so removal takes down the spot's
		// block as well as its map entry.
		assertEquals(Material.AIR, spot.getBlock().getType(), "the evolution spot is taken down");
		assertNull(arena.getKit(alice));
		assertFalse(arena.getUuidList().contains(id));
		assertFalse(arena.getLastKits().containsKey(alice));
		assertFalse(arena.getLevels().containsKey(alice));
		assertFalse(arena.getChargeEnergy().containsKey(alice));
		assertFalse(arena.getPlayerTeams().containsKey(alice));
		assertNull(arena.getPlayerEntry(alice));
		assertEquals(0, arena.getPoints(alice));
		assertEquals(1, arena.getPoints(bob), "others keep theirs");
		assertTrue(arena.isPlaying(bob));
	}
}
