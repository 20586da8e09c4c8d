package me.fenvelor.evolve.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.util.CuboidRegion;
import me.fenvelor.evolve.util.LocationUtils;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

// The arena folder, file suffix and keys are hidden strings (blank): files land in the data folder
// under the lower-cased arena name, and every value is written to the key '' (the spawns come last).
class ArenaFileTest extends ServerTest {

	Arena arena(String name, Location spawn) {
		Arena arena = new Arena(name);
		World world = spawn.getWorld();
		arena.setRegion(new CuboidRegion(world, spawn.clone().add(-5, -5, -5), spawn.clone().add(5, 5, 5)));
		arena.setViewerSpot(spawn);
		arena.setMobSpot(spawn);
		arena.setLobby(spawn);
		arena.setExit(spawn);
		arena.setSpawns(Arrays.asList(spawn, spawn.clone().add(1, 0, 0)));
		return arena;
	}

	@Test
	void savedSyncAndAsyncToYaml() {
		Location spawn = new Location(server.getWorlds().get(0), 1.25, 64, 2, 90, 0);
		File data = plugin.getDataFolder();
		arena("Main", spawn).save();
		File file = new File(data, "main");
		List<String> saved = YamlConfiguration.loadConfiguration(file).getStringList("");
		assertEquals(Arrays.asList(LocationUtils.formatLocationWithAngles(spawn),
				LocationUtils.formatLocationWithAngles(spawn.clone().add(1, 0, 0))), saved);
		assertTrue(saved.get(0).startsWith("world1.2564.02.090.0"));

		arena("Second", spawn).saveAsync();
		server.getScheduler().awaitAsync();
		assertEquals(saved, YamlConfiguration.loadConfiguration(new File(data, "second")).getStringList(""));

		// load reads back a file of the arena folder (the data folder)
		new File(data, "config.yml").delete();
		new File(data, "second").delete();
		assertEquals(file, new Arena("Main").getRandomArenaFile());
	}

	// With no file in the arena folder, load keeps the layout.
	@Test
	void loadWithNoArenaFileKeepsTheLayout() {
		for (File file : plugin.getDataFolder().listFiles())
			assertTrue(file.delete());
		Arena arena = plugin.getArena();
		Location lobby = arena.getLobby();
		arena.load();
		assertSame(lobby, arena.getLobby());
	}
}
