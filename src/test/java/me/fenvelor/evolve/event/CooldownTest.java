package me.fenvelor.evolve.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import net.minecraft.server.v1_10_R1.Packet;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

/** The Iron Slam's cooldown as an iron golem meets it in a running game. */
class CooldownTest extends ServerTest {

	final List<Long> durations = new ArrayList<>();
	long forced = -1;

	CraftPlayer startGame() {
		CraftPlayer alice = server.join("Alice");
		server.join("Bob");
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.HIGH)
			public void on(AbilityCooldownEvent e) {
				if (forced >= 0)
					e.setDuration(forced);
				durations.add(e.getDuration());
			}
		}, plugin);
		server.tick(5);
		return alice;
	}

	List<String> actionBar(CraftPlayer player) {
		List<String> texts = new ArrayList<>();
		for (Packet p : player.getHandle().playerConnection.packets)
			if (p instanceof PacketPlayOutChat c && c.type == 2)
				texts.add(c.text.toPlainText());
		return texts;
	}

	@Test
	void secondUseWithinTheCooldownIsRefused() {
		CraftPlayer alice = startGame();
		server.rightClick(alice, null);
		server.tick(40);
		server.rightClick(alice, null);
		// One use only; the starter kit's Damage Reduction (0.33) shortened the 7 s to 4.69 s.
		assertEquals(List.of(4689L), durations);
	}

	@Test
	void barCountsDownThenReadyMessageAndSound() throws InterruptedException {
		CraftPlayer alice = startGame();
		forced = 300; // AbilityCooldownEvent sets the length
		int before = actionBar(alice).size();
		server.rightClick(alice, null);
		server.tick(40);
		List<String> bar = actionBar(alice).subList(before, actionBar(alice).size());
		// Every 2 ticks the bar with the time left (0.3 s: 0.2, 0.1, 0.0, -0.1), the last run is the ready message.
		assertEquals(5, bar.size(), bar.toString());
		assertNotEquals(bar.get(0), bar.get(1), "counting down");
		assertEquals("", bar.get(4)); // the ready message (a hidden string)
		Thread.sleep(350);
		server.getPluginManager().callEvent(new IntervalEvent(TickType.TICK));
		assertTrue(alice.sounds.contains(Sound.BLOCK_NOTE_PLING), "ready sound");
		server.rightClick(alice, null);
		assertEquals(2, durations.size(), "usable again after the changed length");
	}
}
