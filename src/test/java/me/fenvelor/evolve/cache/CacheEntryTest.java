/*
 * Drives CacheEntry.checkExpired by hand with a counting task and short sleeps. It covers three
 * kinds of entry: one with a run limit, a plain entry that runs once, and a persistent entry that
 * runs each interval until its time to live passes. The counters show how many runs and expiries
 * each check caused.
 */
package me.fenvelor.evolve.cache;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The checkExpired branches of CacheEntry: run limit, persistent time to live, interval. */
class CacheEntryTest {

	static class Counting extends CacheTask {
		int runs, expired;
		@Override public void execute() { runs++; }
		@Override public void onExpire() { expired++; }
	}

	static void pause() throws InterruptedException {
		// Three milliseconds outlasts the 1 ms interval these entries use, so the next
		// checkExpired finds the interval over.
		Thread.sleep(3);
	}

	@Test
	void limitedEntryRunsUntilItsLimit() throws InterruptedException {
		Counting task = new Counting();
		// The limit is 2 and the interval 1 ms. The first check runs the task and returns false.
		// The second check reaches the limit, so it returns true and calls onExpire once.
		CacheEntry entry = new CacheEntry(null, "k", 2, 1L, task);
		pause();
		assertFalse(entry.checkExpired());
		assertEquals(1, task.runs);
		pause();
		assertTrue(entry.checkExpired());
		assertEquals(2, task.runs);
		assertEquals(1, task.expired);

		// The plain entry runs once, and is gone with that run.
		Counting once = new Counting();
		CacheEntry single = new CacheEntry(null, "k", 1L, once);
		pause();
		assertTrue(single.checkExpired());
		assertEquals(1, once.runs);
		assertEquals(1, once.expired);
	}

	@Test
	void intervalAndPersistentTimeToLive() throws InterruptedException {
		Counting task = new Counting();
		CacheEntry entry = new CacheEntry(null, "k", true, 1L, 10_000L, task);
		pause();
		assertFalse(entry.checkExpired());
		pause();
		assertFalse(entry.checkExpired());
		assertEquals(2, task.runs, "runs each interval, past any limit");

		Counting slow = new Counting();
		CacheEntry waiting = new CacheEntry(null, "k", true, 10_000L, 10_000L, slow);
		assertFalse(waiting.checkExpired());
		assertEquals(0, slow.runs, "interval not yet over");

		Counting dead = new Counting();
		CacheEntry expired = new CacheEntry(null, "k", true, 1L, 1L, dead);
		pause();
		assertTrue(expired.checkExpired());
		assertEquals(0, dead.runs, "past its time to live it only expires");
		assertEquals(1, dead.expired);
	}
}
