package me.fenvelor.evolve.damage;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.ChatColor;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

/** The rules of DamageEvent that the damage handling rests on. */
class DamageEventTest {

	@Test
	void finalDamageMultipliesTheBaseThenAddsTheAdditions() {
		DamageEvent plain = new DamageEvent(null, null, null, DamageCause.ENTITY_ATTACK, 4, true, false, false, null, null, false);
		assertEquals(4.0, plain.getFinalDamage());
		plain.addMultiplier("a", "x", 1.5, true);
		plain.addMultiplier("a", "y", 2.0, false); // disabled ones count too
		plain.addAddition("a", "z", 2.0, false);
		assertEquals(4 * 1.5 * 2 + 2, plain.getFinalDamage());
		assertFalse(plain.hasTags());

		// A first addition names the damage; the damage stays in the base, so multipliers apply.
		DamageEvent named = new DamageEvent(null, null, null, DamageCause.CUSTOM, 4, true, false, false, "Alice", "Slam", true);
		assertEquals(4.0, named.getDamage());
		named.addMultiplier("a", "x", 3.0, true);
		assertEquals(12.0, named.getFinalDamage());
		assertTrue(named.hasTags(), "registerTag");
	}

	@Test
	void additionLabelsListTheEnabledOnes() {
		DamageEvent event = new DamageEvent(null, null, null, DamageCause.CUSTOM, 4, true, false, false, null, null, false);
		assertNull(event.getAdditionLabels());
		event.addAddition("a", "Web", 1.0, false);
		assertNull(event.getAdditionLabels());
		event.addAddition("a", "Slam", 1.0, true);
		event.addAddition("a", "Coal", 1.0, true);
		// Each label in gold followed by a gray separator (a hidden string); the last two characters are cut.
		assertEquals(ChatColor.GOLD + "Slam" + ChatColor.GRAY + ChatColor.GOLD + "Coal", event.getAdditionLabels());
	}
}
