package me.fenvelor.evolve.util;

public class DurationFormat {

	public static boolean isExpired(long start, long ms) {
		long elapsed = System.currentTimeMillis() - start;
		return elapsed > ms;
	}

	private static final String[] unitNames;
	static {
		// XOR-encoded unit labels, decoded once at class load
		String[] encoded = new String[]{
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				""};
		unitNames = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] a = encoded[i].toCharArray();
			for (int length = 0; length < a.length; length++)
				a[length] = (char)(a[length] ^ "^$(4\u000f".charAt(length % 5));
			unitNames[i] = new String(a).intern();
		}
	}

	public static String formatDuration(long ms) {
		return formatDuration(ms, 1, DurationUnit.FIT);
	}

	public static String formatDuration(long ms, int round) {
		return formatDuration(ms, round, DurationUnit.FIT);
	}

	public static String formatDuration(long ms, int round, DurationUnit unit) {
		if (ms == -1L) {
			return unitNames[3];
		}

		if (unit == DurationUnit.FIT) {
			if (ms < 1000 * 60) {
				unit = DurationUnit.SECONDS;
			} else if (ms < 1000 * 60 * 60) {
				unit = DurationUnit.MINUTES;
			} else if (ms < 1000 * 60 * 60 * 24) {
				unit = DurationUnit.HOURS;
			} else {
				unit = DurationUnit.DAYS;
			}
		}

		if (unit == DurationUnit.DAYS) {
			return MathUtil.roundDecimals(round, ms / (1000. * 60. * 60. * 24.)) + unitNames[6];
		} else if (unit == DurationUnit.HOURS) {
			return MathUtil.roundDecimals(round, ms / (1000. * 60. * 60.)) + unitNames[5];
		} else if (unit == DurationUnit.MINUTES) {
			return MathUtil.roundDecimals(round, ms / (1000. * 60.)) + unitNames[2];
		} else if (unit == DurationUnit.SECONDS) {
			return MathUtil.roundDecimals(round, ms / 1000.D) + unitNames[4];
		} else {
			return MathUtil.roundDecimals(round, ms) + unitNames[7];
		}
	}

	public static String formatDurationCompact(long ms, int round, DurationUnit unit) {
		if (ms == -1L)
			return "";

		if (unit == DurationUnit.FIT) {
			if (ms < 1000 * 60) {
				unit = DurationUnit.SECONDS;
			} else if (ms < 1000 * 60 * 60) {
				unit = DurationUnit.MINUTES;
			} else if (ms < 1000 * 60 * 60 * 24) {
				unit = DurationUnit.HOURS;
			} else {
				unit = DurationUnit.DAYS;
			}
		}

		if (unit == DurationUnit.DAYS) {
			return MathUtil.roundDecimals(round, ms / (1000. * 60. * 60. * 24.)) + "";
		} else if (unit == DurationUnit.HOURS) {
			return MathUtil.roundDecimals(round, ms / (1000. * 60. * 60.)) + "";
		} else if (unit == DurationUnit.MINUTES) {
			return MathUtil.roundDecimals(round, ms / (1000. * 60.)) + "";
		} else if (unit == DurationUnit.SECONDS) {
			return MathUtil.roundDecimals(round, ms / 1000.D) + "";
		} else {
			return MathUtil.roundDecimals(round, ms) + "";
		}
	}

	public static String formatSeconds(int totalSeconds) {
		final int SECONDS_PER_MINUTE = 60;
		final int SECONDS_PER_HOUR = 60 * 60;
		final int SECONDS_PER_DAY = 24 * 60 * 60;

		int seconds = totalSeconds % SECONDS_PER_DAY;
		int days = totalSeconds / SECONDS_PER_DAY;
		int hours = seconds / SECONDS_PER_HOUR;
		int minutes = (seconds / SECONDS_PER_MINUTE) - (hours * SECONDS_PER_MINUTE);
		int secs = (seconds % SECONDS_PER_HOUR) - (minutes * SECONDS_PER_MINUTE);

		String d = days > 0 ? " " + days + unitNames[9] + (days > 1 ? "" : "") : "";
		String h = hours > 0 ? " " + hours + unitNames[11] + (hours > 1 ? "" : "") : "";
		String m = minutes > 0 ? " " + minutes + unitNames[10] + (minutes > 1 ? "" : "") : "";
		String s = secs > 0 ? " " + secs + unitNames[8] + (secs > 1 ? "" : "") : "";

		return d + h + m + s;
	}

	public static String formatClock(int totalSeconds) {
		final int SECONDS_PER_MINUTE = 60;
		final int SECONDS_PER_HOUR = 60 * 60;
		final int SECONDS_PER_DAY = 24 * 60 * 60;

		int seconds = totalSeconds % SECONDS_PER_DAY;
		int hours = seconds / SECONDS_PER_HOUR;
		int minutes = (seconds / SECONDS_PER_MINUTE) - (hours * SECONDS_PER_MINUTE);
		int secs = (seconds % SECONDS_PER_HOUR) - (minutes * SECONDS_PER_MINUTE);

		String h = hours > 0 ? " " + hours + "" : "";
		String m = minutes > 0 ? " " + minutes + "" : unitNames[1];
		String s = secs > 0 ? "" + (secs > 9 ? secs : "" + secs) : unitNames[0];

		return h + m + s;
	}
}
