/*
 * Random-number, distance and rounding helpers shared as static methods. One Random instance
 * serves every random method, and roundDecimals builds its DecimalFormat pattern from the
 * decimalPattern string, which is set once when the class loads. Location and Entity overloads
 * convert to vectors and then reuse the Vector versions.
 */
package me.fenvelor.evolve.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class MathUtil {

	/**
	 * Base DecimalFormat pattern that roundDecimals and roundDecimalsNonNegative extend with extra
	 * '#' digits.
	 */
	private static final String decimalPattern;

	// XOR-decodes the base DecimalFormat pattern
	static {
		final char[] chars = "".toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int c = 71;

			// The key cycles with period five; position four in each cycle keeps the default of
			// 71.
			switch (i % 5) {
			case 0:
				c = 19;
				break;
			case 1:
				c = 123;
				break;
			case 2:
				c = 14;
				break;
			case 3:
				c = 117;
				break;
			}

			chars[i] ^= c;
		}

		decimalPattern = new String(chars).intern();
	}

	/**
	 * Public and shared by all the random helpers, so replacing it changes all of them at once.
	 */
	public static Random random = new Random();

	public static int randomInt(final int min, final int max) {
		// Both ends are inclusive: min 3 and max 5 give nextInt(3) in 0..2, plus 3, so 3..5; max
		// below min makes the bound zero or negative, which Random.nextInt rejects.
		return random.nextInt(max - min + 1) + min;
	}

	public static double distance(final Location l1, final Location l2) {
		return distance(l1.toVector(), l2.toVector());
	}

	public static double distance(final Vector a, final Vector b) {
		return a.subtract(b).length();
	}

	public static double horizontalDistance(final Location l1, final Location l2) {
		return horizontalDistance(l1.toVector(), l2.toVector());
	}

	public static double horizontalDistance(final Vector a, final Vector b) {
		a.setY(0);
		b.setY(0);
		return a.subtract(b).length();
	}

	public static double horizontalDistance(final Entity a, final Entity b) {
		return horizontalDistance(a.getLocation().toVector(), b.getLocation().toVector());
	}

	public static double distance(final Entity a, final Entity b) {
		// Routes through distance2, which computes the same full three-dimensional length as
		// distance.
		return distance2(a.getLocation().toVector(), b.getLocation().toVector());
	}

	public static double distance2(final Location l1, final Location l2) {
		return distance2(l1.toVector(), l2.toVector());
	}

	public static double distance2(final Vector a, final Vector b) {
		return a.subtract(b).length();
	}

	public static double roundDecimals(final int zeros, final double d) {
		String pattern = decimalPattern;
		// Appends zeros minus one '#' characters, so zeros of 0 or 1 leave the base pattern
		// unchanged.
		for (int i = 1; i < zeros; i++) {
			pattern = pattern + "#";
		}
		// Locale.ROOT fixes the decimal separator as '.', so Double.valueOf can parse the
		// formatted text whatever the server's default locale.
		return Double.valueOf(new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(d));
	}

	public static double roundDecimalsNonNegative(final int zeros, double d) {
		// Negative input is clamped to 0 before rounding, so the result is never below zero.
		if (d < 0) {
			d = 0;
		}
		String pattern = decimalPattern;
		for (int i = 1; i < zeros; i++) {
			pattern = pattern + "#";
		}
		return Double.valueOf(new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(d));
	}

	public static double randomDouble(final double min, final double max) {
		// The result lies in [min, max), since nextDouble never returns 1.0.
		return min + (max - min) * random.nextDouble();
	}

	public static int randomBelow(final int value) {
		return random.nextInt(value);
	}

	/**
	 * Returns a random unit vector found by generating 3 randomized components within [-1, 1] and then normalizing the vector.
	 *
	 * @return The unit vector
	 */
	public static Vector randomUnitVector() {
		final double x = (random.nextDouble() * 2) - 1;
		final double y = (random.nextDouble() * 2) - 1;
		final double z = (random.nextDouble() * 2) - 1;
		return new Vector(x, y, z).normalize();
	}
}
