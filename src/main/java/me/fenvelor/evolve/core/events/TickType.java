package me.fenvelor.evolve.core.events;

public enum TickType {
	TICK(49L),
	FASTEST(125L),
	FAST(500L),
	SEC(1000L),
	TWO_SEC(2000L),
	SLOW(4000L);

	public static boolean toggle;

	private final long period;
	private long last;

	TickType(long period) {
		this.period = period;
		this.last = System.currentTimeMillis();
	}

	// True once per period: the time of the last pass is moved on when it is reported
	public boolean elapsed() {
		if (System.currentTimeMillis() - this.last <= this.period) {
			return false;
		}
		this.last = System.currentTimeMillis();
		return true;
	}
}
