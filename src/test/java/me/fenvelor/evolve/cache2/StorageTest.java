package me.fenvelor.evolve.cache2;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.Connection;
import java.util.UUID;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.ServerTest;
import me.fenvelor.evolve.core.PlayerStats;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Runs with the MariaDB that .ci/mariadb starts; skipped when none answers. The SQL texts are hidden
// strings, so they fail on the server and are reported; the test checks what the code computes around them.
class StorageTest extends ServerTest {

	@BeforeAll
	static void mariadbAnswers() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", 3306), 500);
		} catch (Exception e) {
			Assumptions.abort("no MariaDB on 127.0.0.1:3306");
		}
	}

	@Override
	protected int storagePort() {
		return 3306;
	}

	@Test
	void storageConnectsListensAndCloses() throws Exception {
		assertTrue(plugin.getSettings().isRegisterListeners());
		Connection connection = Evolution.database.getConnection();
		assertTrue(connection.isValid(2));
		assertEquals("evolve", connection.getCatalog());
		assertEquals("evolve_", Evolution.database.getPrefix());

		// pre-login runs the (hidden) lookups; the player still joins the game
		CraftPlayer alice = server.join("Alice");
		assertTrue(plugin.getArena().getPlayers().contains(alice));
		assertTrue(connection.isValid(2));

		// quit saves the player's stats and forgets them
		PlayerDataListener.getStats().put(alice.getUniqueId(), new PlayerStats("Alice", true, false, 1, 2, 3, 4));
		server.quit(alice);
		assertFalse(PlayerDataListener.getStats().containsKey(alice.getUniqueId()));

		server.stop();
		assertTrue(connection.isClosed());
	}

	// Pre-logins put their stats from their own threads: none is lost.
	@Test
	void statsFromConcurrentLoginsAreKept() throws InterruptedException {
		PlayerDataListener.getStats().clear();
		Thread[] logins = new Thread[4];
		for (int t = 0; t < logins.length; t++) {
			logins[t] = new Thread(() -> {
				for (int i = 0; i < 20_000; i++)
					PlayerDataListener.getStats().put(UUID.randomUUID(), new PlayerStats("", false, false, 0, 0, 0, 0));
			});
			logins[t].start();
		}
		for (Thread login : logins)
			login.join();
		assertEquals(80_000, PlayerDataListener.getStats().size());
		PlayerDataListener.getStats().clear();
	}
}
