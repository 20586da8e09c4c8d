/*
 * Plays the plug-in as players meet it on the test server: players join with server.join, the
 * server ticks, and the tests check arena state, items, disguises, sent packets, server-list text
 * and cancelled events. Some tests reconfigure the plug-in by writing config.yml and then
 * disabling and enabling it. Shared static state changed by a test is reset in a finally block.
 * tickFor ticks against real time for checks that depend on wall-clock timers, such as the void.
 */
package me.fenvelor.evolve;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.fenvelor.evolve.cache2.PlayerDataListener;
import me.fenvelor.evolve.core.Arena;
import me.fenvelor.evolve.core.EconomyHook;
import me.fenvelor.evolve.core.EvolveEvent;
import me.fenvelor.evolve.core.GameState;
import me.fenvelor.evolve.core.PlayerStats;
import me.fenvelor.evolve.core.message.MessageConfig;
import me.fenvelor.evolve.core.message.MessageKey;

import me.libraryaddict.disguise.DisguiseAPI;

import net.minecraft.server.v1_10_R1.Packet;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The game as players meet it: start/stop, join, quit, server list, menu, purchase, protection, void. */
class GamePlayTest extends ServerTest {

	/**
	 * Ticks every 50 ms of wall-clock time until the span has passed, so the number of ticks
	 * varies with machine speed.
	 */
	void tickFor(long ms) {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			server.tick();
			try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	@Test
	void disableUndoesTheGameAndEnableAgainLeavesNoSecondCopy() {
		CraftPlayer alice = server.join("Alice"), bob = server.join("Bob");
		server.tick(3);
		assertTrue(DisguiseAPI.isDisguised(alice));
		// Alice stops the server while evolving: her dragon egg goes with it.
		Block spot = alice.getLocation().getBlock();
		// Alice is charged to a full evolve so that a dragon egg is standing at her spot when the
		// plug-in is disabled.
		plugin.getArena().addPoints(alice, 1);
		server.sneak(alice, true);
		server.tick(100);
		assertEquals(Material.DRAGON_EGG, spot.getType());
		// No tick runs between disabling and the checks below, so removing the egg and both
		// disguises must happen during the disable call itself.
		server.getPluginManager().disablePlugin(plugin);
		assertEquals(Material.AIR, spot.getType());
		assertFalse(DisguiseAPI.isDisguised(alice));
		assertFalse(DisguiseAPI.isDisguised(bob));
		// The listener below is registered after the re-enable, so it sees only events from the
		// new game.
		server.getPluginManager().enablePlugin(plugin);

		List<GameState> seen = new ArrayList<>();
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void on(EvolveEvent e) { seen.add(e.getTarget()); }
		}, plugin);
		CraftPlayer carol = server.join("Carol"), dave = server.join("Dave");
		// Carol receives the waiting-state compass as soon as she joins.
		assertEquals(Material.COMPASS, carol.getInventory().getItem(0).getType());
		server.tick();
		// One tick must yield exactly one state step; a second tick task left from the first
		// enable would produce two events here.
		assertEquals(List.of(GameState.STARTING), seen, "one tick task: one step a tick");
		server.tick(2);
		// Carol attacks until she scores, for at most 20 rounds, and the check after the loop
		// confirms the kill counted exactly once.
		for (int i = 0; i < 20 && plugin.getArena().getPoints(carol) == 0; i++) {
			server.attack(carol, dave, dave.getHealth());
			server.tick(10);
		}
		assertEquals(1, plugin.getArena().getPoints(carol), "one kill, one point");
		assertTrue(DisguiseAPI.isDisguised(carol));
	}

	@Test
	void joinWhileWaitingRunningAndQuit() {
		Arena arena = plugin.getArena();
		CraftPlayer alice = server.join("Alice");
		alice.teleport(alice.getLocation().add(5, 0, 5));
		CraftPlayer bob = server.join("Bob");
		assertEquals(Material.COMPASS, bob.getInventory().getItem(0).getType());
		assertEquals(arena.getLobby(), bob.getLocation());
		assertEquals(GameMode.ADVENTURE, bob.getGameMode());
		assertTrue(arena.isPlaying(bob));
		// Alice's latest message is Bob's join broadcast. It must not be the plain yellow default
		// line, yet it must still name Bob once non-letters are stripped out.
		String broadcast = alice.messages.get(alice.messages.size() - 1);
		assertNotEquals(ChatColor.YELLOW + "Bob joined the game", broadcast, "the plug-in's join message");
		assertTrue(broadcast.replaceAll("[^A-Za-z]", "").contains("Bob"), broadcast);

		server.tick(3);
		// Joining after the game has started makes Carol a spectator who is neither playing nor
		// queued.
		CraftPlayer carol = server.join("Carol");
		assertEquals(GameMode.SPECTATOR, carol.getGameMode());
		assertFalse(arena.isPlaying(carol));
		assertFalse(arena.getJoiningPlayers().contains(carol));

		// Quitting clears Bob from players, the joining list, teams, kits and disguises at once;
		// the move to ENDGAME waits for the next tick.
		server.quit(bob);
		assertFalse(arena.getPlayers().contains(bob));
		assertFalse(arena.getJoiningPlayers().contains(bob));
		assertFalse(arena.getPlayerTeams().containsKey(bob));
		assertNull(arena.getKit(bob));
		assertFalse(DisguiseAPI.isDisguised(bob));
		server.tick();
		assertEquals(GameState.ENDGAME, arena.getState(), "one player left");
	}

	// Each state's MOTD key (all keys are hidden strings, so the texts are blank: the MOTD is replaced).
	@Test
	void serverListFollowsTheState() {
		// PRE_GAME shares the in-game key with INGAME, and RESTARTING shares the ending key with
		// ENDGAME.
		Map<GameState, String> keys = Map.of(GameState.WAITING, MessageKey.MOTD_WAITING, GameState.STARTING, MessageKey.MOTD_STARTING,
				GameState.PRE_GAME, MessageKey.MOTD_INGAME, GameState.INGAME, MessageKey.MOTD_INGAME, GameState.ENDGAME, MessageKey.MOTD_ENDING,
				GameState.RESTARTING, MessageKey.MOTD_ENDING);
		// Fails if a GameState is added without a matching key here.
		assertEquals(GameState.values().length, keys.size());
		for (GameState state : GameState.values()) {
			// Resetting the MOTD before each state ensures ping returns the text set for that
			// state, not text left over from the previous pass.
			server.setMotd("A Minecraft Server");
			plugin.getArena().setState(state);
			assertEquals(MessageConfig.getInstance().translate(keys.get(state)), server.ping(), state.name());
		}
	}

	@Test
	void compassMenuSetsTheClickedKit() {
		Arena arena = plugin.getArena();
		CraftPlayer alice = server.join("Alice");
		// Right-clicking with the compass opens the nine-slot kit menu.
		server.rightClick(alice, null);
		assertEquals(9, alice.getOpenInventory().getTopInventory().getSize());
		// Slot 2 of the menu selects kit index 2, plays the pickup sound and closes the menu.
		server.clickSlot(alice, 2);
		assertSame(arena.getKits()[2], arena.getKit(alice));
		assertTrue(alice.sounds.contains(Sound.ENTITY_EXPERIENCE_ORB_PICKUP));
		assertFalse(alice.hasOpenInventory(), "menu closed");
		server.rightClick(alice, null);
		// Raw slot 9 lies below the nine-slot top, in the player's own inventory, so clicking it
		// leaves the kit unchanged.
		server.clickSlot(alice, 9);
		assertSame(arena.getKits()[2], arena.getKit(alice), "the compass in the player's own slot 0: nothing");

		server.rightClick(alice, null);
		server.clickSlot(alice, 0);
		assertSame(arena.getKits()[0], arena.getKit(alice));
		server.rightClick(alice, null);
		// Slot 5 is inside the menu but past the kits it lists, so the kit stays unchanged.
		server.clickSlot(alice, 5);
		assertSame(arena.getKits()[0], arena.getKit(alice), "outside the kits: nothing");
	}

	// The purchase menus open for a locked upgrade when storage and economy are on; both hang on hidden
	// names (the economy plug-in's name, the storage's queries), so the test stands in for them: the
	// economy is the stand-in's, the stats are as storage loads them, and config.yml sets the price.
	@Test
	void purchaseChecksTheBalanceThenUnlocks() throws Exception {
		// Writes a price of 5 and storage port 1; the disable and enable that follow make the
		// plug-in read the new file.
		Files.writeString(plugin.getDataFolder().toPath().resolve("config.yml"), "'': 5\nstorage:\n  port: 1\n");
		plugin.reloadConfig();
		server.getPluginManager().disablePlugin(plugin);
		server.getPluginManager().enablePlugin(plugin);
		// Connects the server's economy directly; it is reset to null in the finally block so
		// later tests run without it.
		EconomyHook.economy = server.getEconomy();
		CraftPlayer alice = server.join("Alice");
		// Stats as loaded for a player with no purchase yet; isActive is false, so the upgrade is
		// still locked.
		PlayerStats stats = new PlayerStats(alice.getUniqueId().toString(), false, false, 0, 0, 0, 0);
		PlayerDataListener.getStats().put(alice.getUniqueId(), stats);
		try {
			plugin.handleLockedBoots(alice);
			// Slot 27 is the buy button. With a zero balance it refuses, plays the no sound, sends
			// a message and closes the menu.
			server.clickSlot(alice, 27);
			assertTrue(alice.sounds.contains(Sound.ENTITY_VILLAGER_NO));
			assertTrue(alice.messages.size() > 0, "no-funds message");
			assertFalse(stats.isActive());
			assertFalse(alice.hasOpenInventory());

			// A balance of 7 minus the price of 5 leaves the 2 checked below, which shows the
			// configured price was charged once.
			server.getEconomy().depositPlayer("Alice", 7);
			plugin.handleLockedBoots(alice);
			server.clickSlot(alice, 27);
			assertEquals(2, server.getEconomy().getBalance("Alice"));
			assertTrue(stats.isActive());
			assertTrue(alice.sounds.contains(Sound.ENTITY_PLAYER_LEVELUP));

			plugin.handleLockedBoots(alice);
			// Slot 33 is the cancel button.
			server.clickSlot(alice, 33);
			assertFalse(alice.hasOpenInventory(), "cancel closes");
		} finally {
			EconomyHook.economy = null;
			// Clearing the static stats map keeps Alice's entry from leaking into other tests.
			PlayerDataListener.getStats().clear();
		}
	}

	@Test
	void protectionCancelsWorldChanges() {
		CraftPlayer alice = server.join("Alice");
		Block block = alice.getWorld().getBlockAt(2, 63, 2);
		// Each event is fired directly, and the protection listeners must cancel all four for a
		// waiting player.
		List<Event> cancelled = List.of(new BlockBreakEvent(block, alice), new BlockPlaceEvent(block, alice),
				new FoodLevelChangeEvent(alice, 5),
				new PlayerDropItemEvent(alice, alice.getWorld().dropItem(alice.getLocation(), new ItemStack(Material.STONE))));
		for (Event event : cancelled) {
			server.getPluginManager().callEvent(event);
			assertTrue(((Cancellable) event).isCancelled(), event.getEventName());
		}
		// Inventory clicks are cancelled as well.
		assertTrue(server.clickSlot(alice, 10).isCancelled());
		// The creeper spawn is refused while the armor stand spawn is allowed.
		assertFalse(alice.getWorld().spawnEntity(alice.getLocation(), EntityType.CREEPER).isValid());
		assertTrue(alice.getWorld().spawnEntity(alice.getLocation(), EntityType.ARMOR_STAND).isValid());

		// Creative mode lifts the protection so the player can build.
		alice.setGameMode(GameMode.CREATIVE);
		BlockBreakEvent build = new BlockBreakEvent(block, alice);
		server.getPluginManager().callEvent(build);
		assertFalse(build.isCancelled(), "creative builds");
	}

	@Test
	void voidSendsBackOrEliminates() {
		Arena arena = plugin.getArena();
		CraftPlayer alice = server.join("Alice");
		// Five blocks below zero height, inside the void.
		Location below = new Location(alice.getWorld(), 0.5, -5, 0.5);
		alice.teleport(below);
		// 1.1 seconds of ticking gives the void check time to run.
		tickFor(1100);
		assertEquals(arena.getLobby(), alice.getLocation(), "waiting: back to the spawn");

		// Three players are used so that eliminating Alice still leaves a game running.
		CraftPlayer bob = server.join("Bob");
		server.join("Carol");
		server.tick(3);
		alice.teleport(below);
		tickFor(1100);
		// In a running game the void eliminates Alice instead of sending her back.
		assertFalse(arena.getJoiningPlayers().contains(alice));
		// her label is taken down for the others and not shown again
		List<Packet> seen = bob.getHandle().playerConnection.packets;
		int label = -1;
		boolean down = false;
		// Walks Bob's packets in order: each spawn of Alice's label records its id and clears
		// down, and a later destroy of that id sets down, so the check passes only if the last
		// label spawned was destroyed.
		for (Packet p : seen) {
			if (p == PlayerNameTagTest.labelOf(List.of(p), "Alice")) {
				label = ((PacketPlayOutSpawnEntityLiving) p).id;
				down = false;
			}
			down |= p instanceof PacketPlayOutEntityDestroy && ((PacketPlayOutEntityDestroy) p).ids[0] == label;
		}
		assertTrue(label >= 0 && down);
		// Labels refresh once a second, so 40 more ticks with no new label for Alice show it is
		// not brought back.
		seen.clear();
		server.tick(40);
		assertNull(PlayerNameTagTest.labelOf(seen, "Alice"));
		// The eliminated player watches as a spectator from the lobby while the game goes on.
		assertEquals(GameMode.SPECTATOR, alice.getGameMode());
		assertEquals(arena.getLobby(), alice.getLocation());
		assertEquals(GameState.INGAME, arena.getState());
	}
}
