/*
 * Checks the floating name labels, which are sent as living-entity spawn packets. A player's label
 * goes to other players 2.5 blocks above them and never to the player themselves. It is replaced
 * every second under a new entity id, and when the owner quits it is destroyed and not sent again.
 * labelOf returns the first spawn packet whose custom name contains the given name, and
 * GamePlayTest uses it too.
 */
package me.fenvelor.evolve;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.fenvelor.evolve.core.GameState;

import net.minecraft.server.v1_10_R1.Packet;
import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class PlayerNameTagTest extends ServerTest {

	/**
	 * String.valueOf turns a null custom name into text instead of throwing, so unnamed spawns
	 * simply fail the match.
	 */
	static PacketPlayOutSpawnEntityLiving labelOf(List<Packet> packets, String name) {
		for (Packet p : packets)
			if (p instanceof PacketPlayOutSpawnEntityLiving && String.valueOf(((PacketPlayOutSpawnEntityLiving) p).customName).contains(name))
				return (PacketPlayOutSpawnEntityLiving) p;
		return null;
	}

	@Test
	void labelShownToOthersAndRefreshed() {
		CraftPlayer alice = server.join("Alice");
		CraftPlayer bob = server.join("Bob");
		for (int i = 0; i < 20 && plugin.getArena().getState() != GameState.INGAME; i++)
			server.tick();
		assertEquals(GameState.INGAME, plugin.getArena().getState());
		assertEquals(2, plugin.getArena().getNameTags().size());

		List<Packet> seen = bob.getHandle().playerConnection.packets;
		PacketPlayOutSpawnEntityLiving label = labelOf(seen, "Alice");
		assertNotNull(label);
		// The label sits 2.5 blocks above Alice's feet, compared within 1e-9.
		assertEquals(alice.getLocation().getY() + 2.5, label.y, 1e-9);
		assertNull(labelOf(alice.getHandle().playerConnection.packets, "Alice"));

		// once a second the label is dropped and spawned again
		seen.clear();
		// Twenty ticks cover one refresh, so the cleared list should hold one destroy followed by
		// a new spawn.
		server.tick(20);
		int destroy = -1, spawn = -1;
		// destroy ends at the last destroy of the old id and spawn at the first spawn of Alice's
		// label, because labelOf always returns the first match; the check needs that spawn to
		// come after the destroy.
		for (int i = 0; i < seen.size(); i++) {
			if (seen.get(i) instanceof PacketPlayOutEntityDestroy && ((PacketPlayOutEntityDestroy) seen.get(i)).ids[0] == label.id)
				destroy = i;
			if (seen.get(i) == labelOf(seen, "Alice"))
				spawn = i;
		}
		assertTrue(destroy >= 0 && spawn > destroy);
		PacketPlayOutSpawnEntityLiving refreshed = (PacketPlayOutSpawnEntityLiving) seen.get(spawn);
		// Each refresh spawns the label as a new entity id.
		assertNotEquals(label.id, refreshed.id);
		assertNull(labelOf(alice.getHandle().playerConnection.packets, "Alice"));

		// when Alice quits, Bob drops her label and gets no new one
		seen.clear();
		server.quit(alice);
		assertNull(labelOf(seen, "Alice"));
		assertTrue(seen.stream().anyMatch(p -> p instanceof PacketPlayOutEntityDestroy && ((PacketPlayOutEntityDestroy) p).ids[0] == refreshed.id));
	}
}
