/*
 * Duration units from days down to seconds, plus a FIT value.
 */
package me.fenvelor.evolve.util;

public enum DurationUnit {
	FIT,
	DAYS,
	HOURS,
	MINUTES,
	SECONDS
}
