package me.fenvelor.evolve;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class GameCycleTest extends ServerTest {

	@Test
	void killThenEvolve() {
		CraftPlayer alice = server.join("Alice");
		CraftPlayer bob = server.join("Bob");
		server.tick(5);
		System.out.println("state " + plugin.getArena().getState2());
		server.getPluginManager().registerEvents(new org.bukkit.event.Listener() {
			@org.bukkit.event.EventHandler(priority = org.bukkit.event.EventPriority.MONITOR)
			public void on(me.fenvelor.evolve.damage.DamageEvent e) { System.out.println("tags " + e.getTags() + " final " + e.getFinalDamage() + " mult " + e.getMultipliers().size()+ " add " + e.getAdditions().size()); }
		}, plugin);
		for (int i = 0; i < 10 && plugin.getArena().getPoints(alice) == 0; i++) { server.attack(alice, bob, bob.getHealth()); server.tick(10); }
		System.out.println("points " + plugin.getArena().getPoints(alice) + " health " + bob.getHealth());
		server.sneak(alice, true);
		server.tick(100);
		System.out.println("boards " + plugin.getArena().getBoards() + " loc " + alice.getLocation());
		for (int i = 0; i < 100; i++) { server.tick(); try { Thread.sleep(50); } catch (InterruptedException e) {} }
		System.out.println(alice.titles);
		System.out.println(alice.messages);
		System.out.println("mode " + plugin.getArena().getMode(alice));
	}
}
