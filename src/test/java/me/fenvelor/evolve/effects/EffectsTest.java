/*
 * Drives the plugin's EffectHandler on a test server with two joined players. It checks that two
 * stacked effects of one type pass from the stronger to the weaker and then clear, and that the
 * silence, invulnerability and cloak checks follow the effects added. It also checks that a
 * cancelled EffectApplyEvent stops sendEffect and how burning, counted and vanish effects act on
 * their targets. Timed checks sleep before each server tick through realTicks and poll at most 40
 * times, so a slow run stretches the test while an effect that never ends fails the assertion that
 * follows.
 */
package me.fenvelor.evolve.effects;

import static org.junit.jupiter.api.Assertions.*;

import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.e.c.effects.BurningEffect;
import me.fenvelor.evolve.e.c.effects.CountedEffect;
import me.fenvelor.evolve.e.c.effects.VanishEffect;

import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EffectsTest extends ServerTest {

	CraftPlayer alice, bob;
	EffectHandler handler;

	@BeforeEach
	void players() {
		alice = server.join("Alice");
		bob = server.join("Bob");
		handler = plugin.getAbilityManager().getHandler();
	}

	// IntervalTask reports TICK once per 49 ms of wall-clock time.
	void realTicks(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			// 50 ms is just over the 49 ms interval, so each server tick after the sleep finds at
			// least one TICK due.
			Thread.sleep(50);
			server.tick();
		}
	}

	static int jump(CraftPlayer p) {
		for (PotionEffect e : p.getActivePotionEffects())
			if (e.getType() == PotionEffectType.JUMP)
				return e.getAmplifier();
		// -1 stands for no jump potion at all, since amplifier 0 is a real first level.
		return -1;
	}

	ActiveEffect effect(CraftPlayer p, AbilityType type, int ticks) {
		// Source and target are both p and the trailing arguments are left at zero, false or null;
		// the effect only takes hold once a test passes it to addEffect.
		return new ActiveEffect(handler, "t", p, p, type, ticks, 0, false, null, (byte) 0, false, false);
	}

	@Test
	void strongerEffectRunsThenHandsOverThenExpires() throws InterruptedException {
		// strong carries amplifier 2 and the smaller first number, and the polling below shows it
		// ends before weak does.
		ActiveEffect strong = handler.sendEffect("a", alice, alice, 0.25, 2, false, false, false);
		ActiveEffect weak = handler.sendEffect("b", alice, alice, 0.75, 1, false, false, false);
		// the weaker one of the same type is handed to the running entry, which keeps the stronger one
		assertEquals(2, jump(alice));
		assertSame(strong, handler.findActiveEffect(alice, AbilityType.JUMP));
		// Steps one real tick at a time, at most 40, until the strong entry is no longer the one
		// found for JUMP.
		for (int i = 0; i < 40 && handler.findActiveEffect(alice, AbilityType.JUMP) == strong; i++)
			realTicks(1);
		// After the hand-over the weak entry is the active one and its amplifier 1 replaces the
		// potion.
		assertSame(weak, handler.findActiveEffect(alice, AbilityType.JUMP));
		assertEquals(1, jump(alice));
		for (int i = 0; i < 40 && handler.findActiveEffect(alice, AbilityType.JUMP) != null; i++)
			realTicks(1);
		assertNull(handler.findActiveEffect(alice, AbilityType.JUMP));
		assertEquals(-1, jump(alice));
		// Alice's key stays in the map with an empty list after her last effect ends; were the key
		// removed, get would return null and this line would throw.
		assertTrue(handler.getEffectEntries().get(alice).isEmpty());

		// a shorter weaker one that runs out leaves the stronger one's potion on
		handler.sendEffect("c", alice, alice, 2, 2, false, false, false);
		ActiveEffect shorter = handler.sendEffect("d", alice, alice, 0.25, 1, false, false, false);
		// Only 'd' is waited for; 'c' with amplifier 2 is still running, so the potion must stay
		// at 2 rather than drop when 'd' ends.
		for (int i = 0; i < 40 && !shorter.isFinished(); i++)
			realTicks(1);
		assertEquals(2, jump(alice));
	}

	@Test
	void silenceInvulnerableCloakAndCancel() {
		// Before any effect is added, all three checks are false for Alice.
		assertFalse(handler.silenceEntity(alice, null));
		assertFalse(handler.isInvulnerable(alice));
		assertFalse(handler.isCloaked(alice));
		handler.addEffect(effect(alice, AbilityType.SILENCE, 100));
		handler.addEffect(effect(alice, AbilityType.INVULNERABLE, 100));
		handler.addEffect(effect(alice, AbilityType.CLOAK, 100));
		assertTrue(handler.silenceEntity(alice, null));
		assertTrue(handler.isInvulnerable(alice));
		assertTrue(handler.isCloaked(alice));
		// Effects are held per entity: Bob stays vulnerable while Alice is not.
		assertFalse(handler.isInvulnerable(bob));

		// a silenced player trying something is told once per 200 ms, with a sound
		alice.messages.clear();
		assertTrue(handler.silenceEntity(alice, "ability"));
		assertTrue(handler.silenceEntity(alice, "ability"));
		// The two calls run back to back, inside the 200 ms window, so only the first one sends a
		// message.
		assertEquals(1, alice.messages.size());
		assertEquals(Sound.ENTITY_BAT_HURT, alice.sounds.get(alice.sounds.size() - 1));

		// From here on the listener cancels every EffectApplyEvent; the effects added above for
		// Alice are already in place.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void cancel(EffectApplyEvent event) {
				event.setCancelled(true);
			}
		}, plugin);
		// A cancelled apply makes sendEffect return null and leaves neither a potion nor an active
		// entry on Bob.
		assertNull(handler.sendEffect("c", bob, bob, 1, 1, false, false, false));
		assertEquals(-1, jump(bob));
		assertNull(handler.findActiveEffect(bob, AbilityType.JUMP));
	}

	@Test
	void burningCountedAndVanishKinds() throws InterruptedException {
		handler.addEffect(new BurningEffect(handler, "f", alice, alice, AbilityType.SILENCE, 40, 0, false, null, (byte) 0, false));
		// The first burning effect sets the fire ticks to its own 40.
		assertEquals(40, alice.getFireTicks());
		// already burning: the new ticks are added on top
		handler.addEffect(new BurningEffect(handler, "f", alice, alice, AbilityType.CLOAK, 10, 0, false, null, (byte) 0, false));
		// The two effects carry different ability types, yet their ticks still add up: 40 + 10 =
		// 50.
		assertEquals(50, alice.getFireTicks());

		bob.messages.clear();
		handler.addEffect(new CountedEffect(handler, "n", bob, bob, AbilityType.INVULNERABLE, 20, 0, false, null, (byte) 0, false, false));
		assertEquals(1, bob.messages.size());
		// Adding the counted effect sends Bob exactly one message, and for a 20-tick length that
		// message holds the number 21.
		assertTrue(bob.messages.get(0).contains("21"));

		handler.addEffect(new VanishEffect(handler, "v", bob, bob, AbilityType.CLOAK, 4, 0, false, null, (byte) 0, false));
		// While it runs, the vanish effect hides Bob from Alice and counts as a cloak; once it
		// ends, Alice sees him again.
		assertFalse(alice.canSee(bob));
		assertTrue(handler.isCloaked(bob));
		for (int i = 0; i < 40 && handler.isCloaked(bob); i++)
			realTicks(1);
		assertFalse(handler.isCloaked(bob));
		assertTrue(alice.canSee(bob));

		// a vanished mob shows again without a player's view to mend
		LivingEntity golem = (LivingEntity) alice.getWorld().spawnEntity(alice.getLocation(), EntityType.IRON_GOLEM);
		VanishEffect vanish = new VanishEffect(handler, "v", golem, golem, AbilityType.CLOAK, 4, 0, false, null, (byte) 0, false);
		handler.addEffect(vanish);
		// The golem has no player view to restore, so removing the effect from it must not throw.
		assertDoesNotThrow(vanish::remove);
	}
}
