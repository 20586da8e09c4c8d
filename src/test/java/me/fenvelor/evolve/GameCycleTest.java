/*
 * Drives a whole arena on the test server: two joins and three ticks start a game, and each test
 * then checks kills, evolving by sneaking, releasing early, evolving past the last kit, or the
 * checks that allow charging. A listener registered before each test records the target state of
 * every EvolveEvent and every PlayerPairEvent, so tests can assert the exact order of game states.
 * The packets recorded on each player's connection are read back to see the mobs and titles a
 * client would receive.
 */
package me.fenvelor.evolve;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.fenvelor.evolve.charge.PlayerPairEvent;
import me.fenvelor.evolve.core.Arena;
import me.fenvelor.evolve.core.EvolveEvent;
import me.fenvelor.evolve.core.GameState;

import me.libraryaddict.disguise.DisguiseAPI;

import net.minecraft.server.v1_10_R1.Packet;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_10_R1.PacketPlayOutTitle;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The game cycle, a kill and an evolve in a running game, and the evolve checks of EvolvePlayerListener.isEvolving. */
class GameCycleTest extends ServerTest {

	/**
	 * Indices into arena.getKits() for the kits these tests switch between or expect.
	 */
	static final int IRON_GOLEM = 3, BLAZE = 4, CHICKEN = 8;

	/**
	 * Filled only by the listener in watch; JUnit makes a new instance for each test, so both
	 * start empty.
	 */
	final List<GameState> states = new ArrayList<>();
	final List<PlayerPairEvent> kills = new ArrayList<>();
	Arena arena;
	CraftPlayer alice, bob;

	/**
	 * Runs after ServerTest's startServer, because JUnit calls a superclass's BeforeEach methods
	 * first, so server and plugin are already set here.
	 */
	@BeforeEach
	void watch() {
		arena = plugin.getArena();
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void on(EvolveEvent e) { states.add(e.getTarget()); }
			@EventHandler
			public void on(PlayerPairEvent e) { kills.add(e); }
		}, plugin);
	}

	void startGame() {
		alice = server.join("Alice");
		bob = server.join("Bob");
		// Three ticks move the arena through STARTING and PRE_GAME to INGAME, one state per tick.
		server.tick(3);
		assertEquals(GameState.INGAME, arena.getState());
	}

	// Hits until the kill: the health boost caps each melee hit at its amount.
	void kill(CraftPlayer killer, CraftPlayer victim) {
		// Stops as soon as a kill event arrives, or after 20 rounds. Each attack asks for the
		// victim's full health, but the cap means no single hit kills, and 10 ticks pass between
		// hits.
		for (int i = 0; i < 20 && kills.isEmpty(); i++) {
			server.attack(killer, victim, victim.getHealth());
			server.tick(10);
		}
	}

	// The evolve animation runs on wall-clock time.
	void tickFor(long ms) {
		// Ticks once every 50 ms of real time until the deadline, so 4500 ms gives roughly 90
		// ticks, depending on machine speed.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			server.tick();
			try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/**
	 * Keeps only packets of the given class from everything the connection recorded, in the order
	 * they were sent.
	 */
	static <T extends Packet> List<T> packets(CraftPlayer player, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Packet packet : player.getHandle().playerConnection.packets)
			if (type.isInstance(packet)) found.add(type.cast(packet));
		return found;
	}

	@Test
	void twoPlayersGoThroughTheWholeCycle() {
		startGame();
		// The listener saw exactly these three transitions, in this order, on the way into the
		// game.
		assertEquals(List.of(GameState.STARTING, GameState.PRE_GAME, GameState.INGAME), states);
		for (CraftPlayer p : List.of(alice, bob)) {
			assertSame(arena.getKits()[IRON_GOLEM], arena.getKit(p));
			assertEquals(Material.IRON_INGOT, p.getInventory().getItem(0).getType());
			assertTrue(DisguiseAPI.isDisguised(p), p.getName());
		}
		// There is one name tag for each of the two playing players.
		assertEquals(2, arena.getNameTags().size());

		// A temporary block (as the spider's web) is put back when the game ends.
		Block block = alice.getWorld().getBlockAt(3, 64, 3);
		// The web is tracked for 60 seconds, far longer than the test runs, so the AIR check below
		// shows it was restored when the game ended, not that it expired.
		plugin.getBlockTracker().track(block, Material.WEB.getId(), (byte) 0, 60000L);
		assertEquals(Material.WEB, block.getType());

		// With Bob gone only one player is left, and within four ticks the arena runs through
		// ENDGAME and RESTARTING back to WAITING.
		server.quit(bob);
		server.tick(4);
		assertEquals(List.of(GameState.STARTING, GameState.PRE_GAME, GameState.INGAME, GameState.ENDGAME,
				GameState.RESTARTING, GameState.WAITING), states);
		assertEquals(Material.AIR, block.getType());
		assertFalse(DisguiseAPI.isDisguised(alice));
		assertTrue(arena.getNameTags().isEmpty());
		// Alice stays queued for the next game and has the compass back in slot 0.
		assertEquals(List.of(alice), arena.getJoiningPlayers());
		assertEquals(Material.COMPASS, alice.getInventory().getItem(0).getType());
	}

	@Test
	void aKillScoresThenAFullChargeEvolvesToTheNextKit() {
		startGame();
		kill(alice, bob);
		assertEquals(1, kills.size());
		assertSame(alice, kills.get(0).getFirst());
		assertSame(bob, kills.get(0).getSecond());
		assertEquals(1, arena.getPoints(alice));
		assertEquals(0, arena.getPoints(bob));
		// Bob is still playing after dying, so a kill scores a point without eliminating the
		// victim.
		assertTrue(arena.isPlaying(bob));

		// Sneaking held for 100 ticks fills the charge completely, which locks Alice in place for
		// the evolution.
		server.sneak(alice, true);
		server.tick(100);
		assertTrue(arena.isLocked(alice), "full charge: at the evolution spot");
		// The id of the iron golem spawned for the animation is kept so its destroy packet can be
		// matched later.
		int golem = packets(alice, PacketPlayOutSpawnEntityLiving.class).stream()
				.filter(p -> p.type.equals("EntityIronGolem")).findFirst().orElseThrow().id;

		// While evolving a turn of the view sends the player back to the viewer spot.
		Location turned = alice.getLocation().clone();
		turned.setYaw(turned.getYaw() + 90);
		server.move(alice, turned);
		assertEquals(arena.getViewerSpot(), alice.getLocation());

		// Once the animation has run, the golem is destroyed, Alice is unlocked and moves from the
		// golem kit to the blaze kit, and her point is spent.
		tickFor(4500);
		assertTrue(packets(alice, PacketPlayOutEntityDestroy.class).stream()
				.anyMatch(p -> Arrays.stream(p.ids).anyMatch(id -> id == golem)), "the mob is taken away again");
		assertFalse(arena.isLocked(alice));
		assertSame(arena.getKits()[BLAZE], arena.getKit(alice));
		// Armor stand spawns are filtered out so only mob spawns count: one golem at the start and
		// one at the reveal.
		assertEquals(List.of("EntityIronGolem", "EntityIronGolem"), packets(alice, PacketPlayOutSpawnEntityLiving.class).stream()
				.map(p -> p.type).filter(t -> !t.equals("EntityArmorStand")).toList(), "the reveal shows the golem again");
		assertEquals(0, arena.getPoints(alice));
		assertEquals(GameState.INGAME, arena.getState());
	}

	@Test
	void releasingEarlyStopsTheChargeWithTheStatus() {
		startGame();
		arena.addPoints(alice, 1);
		server.sneak(alice, true);
		server.tick(4);
		// The section sign followed by 7 is the gray colour code that the charge bar's title
		// contains; once Alice releases, the latest title no longer contains it.
		assertTrue(lastTitle(alice).contains("\u00a77"), "the charge bar is shown");
		server.sneak(alice, false);
		server.tick(4);
		assertFalse(lastTitle(alice).contains("\u00a77"), "the bar is taken down");
		// Energy below 1 shows the charge drained away instead of completing.
		assertTrue(arena.getChargeEnergy().get(alice) < 1, "energy drained");
		assertFalse(arena.isLocked(alice));
		assertSame(arena.getKits()[IRON_GOLEM], arena.getKit(alice));
	}

	@Test
	void evolvingFromTheLastKitEndsTheGame() {
		startGame();
		// Starting Alice on the chicken kit means a full charge has no next kit to move to.
		arena.setKit(alice, arena.getKits()[CHICKEN], false);
		arena.addPoints(alice, 1);
		Block spot = alice.getLocation().getBlock();
		server.sneak(alice, true);
		server.tick(100);
		assertTrue(arena.isLocked(alice));
		// While Alice is locked, a dragon egg stands in the block she occupies.
		assertEquals(Material.DRAGON_EGG, spot.getType());
		tickFor(4000);
		// subList(3, 6) skips the three start-up states and checks only the ending sequence.
		assertEquals(List.of(GameState.ENDGAME, GameState.RESTARTING, GameState.WAITING), states.subList(3, 6));
		assertEquals(Material.AIR, spot.getType(), "the dragon egg is taken away");
	}

	// Sneaking charges only for a joined player, listed in the uuid list, with a point, in a running game.
	@Test
	void evolveChecks() {
		alice = server.join("Alice");
		bob = server.join("Bob");
		// The point is given before the game runs, so only the state check can refuse the charge.
		arena.addPoints(alice, 1);
		assertFalse(charges(alice), "not running yet");

		server.tick(3);
		assertFalse(charges(bob), "no point");
		// Removing the entry tests the uuid-list check on its own, and adding it back is needed
		// for the final case to pass.
		arena.getUuidList().remove(alice.getUniqueId().toString());
		assertFalse(charges(alice), "not in the uuid list");
		arena.getUuidList().add(alice.getUniqueId().toString());

		// Carol joins a running game and becomes a spectator; she is given a point and a uuid
		// entry so only the game-mode check can refuse her.
		CraftPlayer carol = server.join("Carol");
		assertEquals(GameMode.SPECTATOR, carol.getGameMode());
		arena.addPoints(carol, 1);
		arena.getUuidList().add(carol.getUniqueId().toString());
		assertFalse(charges(carol), "spectator");

		assertTrue(charges(alice));
	}

	/**
	 * Returns the plain text of the latest title packet, and throws if no title was ever sent.
	 */
	static String lastTitle(CraftPlayer player) {
		List<PacketPlayOutTitle> titles = packets(player, PacketPlayOutTitle.class);
		return titles.get(titles.size() - 1).text.toPlainText();
	}

	/**
	 * Being in the charge-energy map right after sneaking shows that charging began. Unsneaking,
	 * ticking and removing the entry then reset the player, so the next call starts clean.
	 */
	boolean charges(CraftPlayer player) {
		server.sneak(player, true);
		boolean charging = arena.getChargeEnergy().containsKey(player);
		server.sneak(player, false);
		server.tick(2);
		arena.getChargeEnergy().remove(player);
		return charging;
	}
}
