package me.fenvelor.evolve.effects;

import static org.junit.jupiter.api.Assertions.*;

import me.fenvelor.evolve.ServerTest;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The effect names and the sub-command words are hidden strings (blank): the blank effect name is the
// only one the command knows, given as an empty argument (two spaces, as Bukkit splits the line).
class EffectCommandsTest extends ServerTest {

	CraftPlayer alice, bob;

	@BeforeEach
	void players() {
		alice = server.join("Alice");
		bob = server.join("Bob");
		alice.messages.clear();
		bob.messages.clear();
	}

	@Test
	void appliesHelpsAndClears() {
		server.dispatchCommand(alice, "/effect Bob  5 1");
		PotionEffect applied = bob.getActivePotionEffects().iterator().next();
		assertEquals(PotionEffectType.NIGHT_VISION, applied.getType());
		assertEquals(100, applied.getDuration());
		assertEquals(1, applied.getAmplifier());
		assertEquals(1, alice.messages.size());
		assertFalse(bob.messages.isEmpty());

		alice.messages.clear();
		server.dispatchCommand(alice, "/effect help");
		assertEquals(6, alice.messages.size());

		server.dispatchCommand(alice, "/effect clear Bob");
		assertTrue(bob.getActivePotionEffects().isEmpty());

		// the targets' separator is a hidden string (blank): each character names a player
		server.dispatchCommand(alice, "/effect AB  5 1");
		assertFalse(alice.getActivePotionEffects().isEmpty());
		assertFalse(bob.getActivePotionEffects().isEmpty());

		PotionEffectManager manager = plugin.getAbilityManager().getHandler().getSettings();
		manager.applyToTargets(alice, "Bob", manager.findEffectTypes(alice, ""), "5", "1", true);
		assertFalse(bob.getActivePotionEffects().iterator().next().hasParticles(), "particles hidden");
	}

	@Test
	void invalidArgumentsApplyNothing() {
		String[][] cases = { { "Qzx  5 1", "2" }, { "Bob speed 5 1", "2" }, { "Bob  0 1", "1" }, { "Bob  5 -1", "1" },
				{ "Bob  five 1", "1" } };
		for (String[] c : cases) {
			alice.messages.clear();
			server.dispatchCommand(alice, "/effect " + c[0]);
			assertEquals(Integer.parseInt(c[1]), alice.messages.size(), c[0]);
			assertTrue(bob.getActivePotionEffects().isEmpty(), c[0]);
		}
	}
}
