/*
 * Checks the plugin's utility helpers one group at a time against values worked out by hand from
 * their inputs. The groups are scoreboard and item building, armour and distance arithmetic,
 * duration and location text, click and attacker checks, and a launched item that sets what it
 * touches on fire. Only the launch test depends on wall-clock time: it sleeps past the interval
 * before its second server tick.
 */
package me.fenvelor.evolve.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Locale;

import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.core.entity.ProjectileLauncher;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Hidden strings (unit names, number pattern, separators) come out blank: the values below are what
// the code computes with them.
class LibraryTest extends ServerTest {

	CraftPlayer alice, bob;
	World world;

	@BeforeEach
	void players() {
		alice = server.join("Alice");
		bob = server.join("Bob");
		world = server.getWorlds().get(0);
	}

	@Test
	void scoreboardShownToPlayers() {
		// The blank lines come out as '', ' ' and '  ', each with one more space so that no two
		// board entries share a name; ' ' keeps score 1.
		ScoreboardBuilder board = new ScoreboardBuilder("Evolution").addLine("kills", 3).addBlankLine(2).addBlankLines(1, 0);
		board.showToPlayers(Arrays.asList(alice, bob));
		assertSame(board.getScoreboard(), alice.getScoreboard());
		assertSame(board.getScoreboard(), bob.getScoreboard());
		assertEquals(DisplaySlot.SIDEBAR, board.getObjective().getDisplaySlot());
		assertEquals(Arrays.asList("kills", "", " ", "  "), board.getLines());
		assertEquals(3, board.getObjective().getScore("kills").getScore());
		assertEquals(1, board.getObjective().getScore(" ").getScore());
	}

	@Test
	void armorProtection() {
		assertEquals(0, ArmorCalculator.calculateProtection(alice), 1e-9);
		// Bukkit orders armour as boots, leggings, chestplate, helmet, so the null leaves the
		// leggings empty and adds nothing.
		alice.getInventory().setArmorContents(new ItemStack[] { new ItemStack(Material.LEATHER_BOOTS), null,
				new ItemStack(Material.IRON_CHESTPLATE), new ItemStack(Material.DIAMOND_HELMET) });
		// Boots 0.04, chestplate 0.24 and helmet 0.12 sum to 0.40.
		assertEquals(0.04 + 0.24 + 0.12, ArmorCalculator.calculateProtection(alice), 1e-9);
	}

	@Test
	void durationsNumbersPlacesAndMotion() {
		// 90,000 ms is 1.5 minutes; 7,200,000 ms is 2 hours, shown to one decimal.
		assertEquals("1.5", DurationFormat.formatDuration(90_000));
		assertEquals("2.0", DurationFormat.formatDurationCompact(7_200_000, 1, DurationUnit.FIT));
		// 3725 s = 3600 + 120 + 5, that is 1 h 2 min 5 s; in the clock form 125 s is 2 min 5 s,
		// and the hours appear only when there are some.
		assertEquals(" 1 2 5", DurationFormat.formatSeconds(3725));
		assertEquals(" 25", DurationFormat.formatClock(125));
		assertEquals(" 1 25", DurationFormat.formatClock(3725), "the hours are shown");
		// A span that started 100 ms ago with a 50 ms length has run out; one starting now with 60
		// s has not.
		assertTrue(DurationFormat.isExpired(System.currentTimeMillis() - 100, 50));
		assertFalse(DurationFormat.isExpired(System.currentTimeMillis(), 60_000));

		Location a = new Location(world, 0, 64, 0), b = new Location(world, 3, 70, 4);
		// From a to b is 3, 6 and 4 along x, y and z: the full distance is √61 and the horizontal
		// one is √(9 + 16) = 5.
		assertEquals(Math.sqrt(9 + 36 + 16), MathUtil.distance(a, b), 1e-9);
		assertEquals(5, MathUtil.horizontalDistance(a, b), 1e-9);
		assertEquals(1.25, MathUtil.roundDecimals(1, 1.25), 1e-9);
		Locale locale = Locale.getDefault();
		// Under a locale with a comma for decimals the rounding must give the same numbers; the
		// finally block restores the default so other tests are unaffected.
		try {
			Locale.setDefault(Locale.GERMANY); // a comma for the decimal point
			assertEquals(1.25, MathUtil.roundDecimals(1, 1.25), 1e-9);
			assertEquals(1.5, LocationUtils.roundTo(1, 1.5), 1e-9);
		} finally {
			Locale.setDefault(locale);
		}
		// Equal bounds leave only one possible value.
		assertEquals(3, MathUtil.randomInt(3, 3));

		// The world name followed by x, y and z as doubles: 1.0, 64.0 and 2.0.
		assertEquals("world1.064.02.0", LocationUtils.formatLocation(new Location(world, 1, 64, 2)));
		// An empty input gives null rather than throwing.
		assertNull(LocationUtils.parseLocation(""));
		// Both players stand at the same spot, so both are within 1 block, listed in join order.
		assertEquals(Arrays.asList(alice, bob), LocationUtils.getPlayersWithin(alice.getLocation(), 1));
		assertTrue(LocationUtils.getPlayersWithin(b, 1).isEmpty());
		bob.teleport(new Location(server.createWorld("nether"), 0, 64, 0));
		// Once Bob moves to the new world, he is no longer found.
		assertEquals(Arrays.asList(alice), LocationUtils.getPlayersWithin(alice.getLocation(), 1), "another world: left out");

		// The y difference is dropped and (3, 4) is scaled to length 1, giving (0.6, 0, 0.8).
		assertEquals(new Vector(0.6, 0, 0.8), Directions.horizontalDirection(a.toVector(), b.toVector()));
		assertEquals(1, Directions.direction(a, b).length(), 1e-9);

		// Corners given larger-first still yield min (0, 64, 0) and max (3, 70, 4), so each axis
		// is sorted.
		CuboidRegion region = new CuboidRegion(world, b, a);
		assertEquals(new Vector(0, 64, 0), region.getMinimum());
		assertEquals(new Location(world, 3, 70, 4), region.getMaximumLocation());

		// horizontal 2, plus 0.5 up capped at 0.3, plus 0.2 for standing on the ground
		Velocity.applyVelocity(alice, new Vector(3, 0, 4), 2, false, 0, 0.5, 0.3, true);
		Vector v = alice.getVelocity();
		// (3, 4) scaled to the horizontal length 2 is (1.2, 1.6); the upward part is 0.3 + 0.2 =
		// 0.5.
		assertEquals(1.2, v.getX(), 1e-9);
		assertEquals(0.5, v.getY(), 1e-9);
		assertEquals(1.6, v.getZ(), 1e-9);
	}

	@Test
	void itemsAndInteractions() {
		ItemStack stone = ItemUtils.createItem(Material.STONE, 2, 0, "&aStone", new String[] { "&7one" });
		assertEquals(2, stone.getAmount());
		// The '&' colour codes become the section sign.
		assertEquals("\u00a7aStone", stone.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("\u00a77one"), stone.getItemMeta().getLore());
		// 'Stone' matches 'STONE', so the name check ignores case; an item with no display name
		// never matches.
		assertTrue(ItemUtils.hasDisplayNameContaining(stone, "STONE"));
		ItemStack variant = ItemUtils.createItem(Material.STONE, 1, 3), expected = new ItemStack(Material.STONE, 1, (short) 3);
		expected.setItemMeta(variant.getItemMeta());
		// createItem also sets an item meta, so the expected stack takes the same meta before the
		// comparison.
		assertEquals(expected, variant, "the data value is kept");
		assertFalse(ItemUtils.hasDisplayNameContaining(new ItemStack(Material.STONE), "STONE"));
		Item dropped = ItemUtils.dropItemWithRandomName(bob.getLocation(), stone);
		// The dropped copy gets a new 36-character name in place of the stack's own name.
		assertEquals(36, dropped.getItemStack().getItemMeta().getDisplayName().length());
		assertNotEquals(stone.getItemMeta().getDisplayName(), dropped.getItemStack().getItemMeta().getDisplayName());

		org.bukkit.event.player.PlayerInteractEvent click = server.rightClick(alice, null);
		// A right click in the air matches both the general R and R_AIR, but not R_BLOCK and not a
		// left click.
		assertTrue(InteractionChecks.isActionOf(click, ClickType.R));
		assertTrue(InteractionChecks.isActionOf(click, ClickType.R_AIR));
		assertFalse(InteractionChecks.isActionOf(click, ClickType.R_BLOCK));
		assertFalse(InteractionChecks.isActionOf(click, ClickType.L));
		assertSame(alice, InteractionChecks.getLivingAttacker(server.attack(alice, bob, 1), true));
		// A fall has no attacker, so the result is null.
		assertNull(InteractionChecks.getLivingAttacker(server.fall(bob, 1), true));
	}

	@Test
	void launchedItemIgnitesWhatItTouchesUntilItsTimeIsOver() throws InterruptedException {
		bob.setGameMode(GameMode.SURVIVAL);
		Item near = world.dropItem(bob.getLocation().add(0, 0.5, 0), new ItemStack(Material.BLAZE_POWDER));
		Item far = world.dropItem(new Location(world, 15, 70, 15), new ItemStack(Material.BLAZE_POWDER));
		ProjectileLauncher.getInstance().launch(near, alice, 5, 0, 2, 0, "shot");
		ProjectileLauncher.getInstance().launch(far, alice, 0, 0, 2, 0, "shot");
		server.tick(); // the first tick starts the interval clock
		Thread.sleep(60);
		server.tick();
		// After one interval Bob, touched by the nearby item, burns for 40 ticks give or take one;
		// Alice, who launched it, is not set on fire.
		assertEquals(40, bob.getFireTicks(), 1);
		assertEquals(0, alice.getFireTicks());
		// Both items are gone after the interval, the far one too, although it touched nobody.
		assertTrue(near.isDead());
		assertTrue(far.isDead());
	}
}
