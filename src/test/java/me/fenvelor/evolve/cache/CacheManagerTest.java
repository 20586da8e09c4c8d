/*
 * Schedules counting tasks on the shared CacheManager and drives them with the test server's tick.
 * It checks run limits, a random persistent entry with a time to live, and entries removed while a
 * sweep is running.
 */
package me.fenvelor.evolve.cache;

import static org.junit.jupiter.api.Assertions.*;

import me.fenvelor.evolve.ServerTest;

import org.junit.jupiter.api.Test;

class CacheManagerTest extends ServerTest {

	static class Counting extends CacheTask {
		int runs, expired;

		@Override
		public void execute() {
			runs++;
		}

		@Override
		public void onExpire() {
			expired++;
		}
	}

	@Test
	void byIntervalByLimitAndPersistentWithTtl() throws InterruptedException {
		CacheManager cache = CacheManager.getInstance();
		Counting once = new Counting(), thrice = new Counting(), persistent = new Counting();
		cache.schedule("once", 60, once);
		cache.scheduleWithLimit("thrice", 3, 60, thrice);
		// Interval 60 and time to live 450, checked only on 50 ms ticks, so the run count is
		// bounded loosely (3 to 8) before the entry expires.
		cache.scheduleRandomWithInterval(450, 60, persistent);
		assertEquals(3, cache.getEntries().size());
		assertEquals(0, once.runs + thrice.runs + persistent.runs);

		// entries run on the plug-in's tick, by wall-clock time
		for (int i = 0; i < 25; i++) {
			Thread.sleep(50);
			server.tick();
		}
		assertEquals(1, once.runs);
		assertEquals(3, thrice.runs);
		assertTrue(persistent.runs >= 3 && persistent.runs <= 8, "runs " + persistent.runs);
		assertEquals(1, once.expired);
		assertEquals(1, thrice.expired);
		assertEquals(1, persistent.expired);
		assertTrue(cache.getEntries().isEmpty());
	}

	// An absent key stores nothing; an entry that a task takes out during the sweep is passed over.
	@Test
	void absentKeyAndEntryRemovedDuringTheSweep() throws InterruptedException {
		CacheManager cache = CacheManager.getInstance();
		assertNull(cache.getEntry("absent"));
		assertFalse(cache.getEntries().containsKey("absent"));

		int[] runs = { 0 };
		cache.schedule("a", 1, new CacheTask() { public void execute() { runs[0]++; cache.getEntries().remove("b"); } });
		cache.schedule("b", 1, new CacheTask() { public void execute() { runs[0]++; cache.getEntries().remove("a"); } });
		Thread.sleep(3);
		// Whichever of the two runs first removes the other from the map. The sweep has to skip
		// the removed key rather than fail, which is why exactly one run is counted.
		assertDoesNotThrow(cache::expireEntries);
		assertEquals(1, runs[0]);
		assertTrue(cache.getEntries().isEmpty());
	}
}
