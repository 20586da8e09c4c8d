/*
 * Static helpers that play a particle effect at a location through the Spigot world API, each
 * filling the arguments its caller leaves out. All of them pass 0 for the effect id and data, 0
 * for any offset not given, 0.01 for any speed not given and 50 for any view distance not given.
 * The methods differ only in which of offset, speed, amount and view distance the caller supplies.
 */
package me.fenvelor.evolve.util;

import org.bukkit.Effect;
import org.bukkit.Location;

public class EffectUtil {

	/**
	 * The color value is passed in the particle-count slot, with zero offsets and a speed of 0
	 * rather than the 0.01 default used by the other helpers.
	 */
	public static void playColoredEffect(final Location loc, final Effect effect, final int color) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, 0, 0, 0, 0, color, 50);
	}

	public static void playEffectDefaultSpeed(final Location loc, final Effect effect, final int amount) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, 0, 0, 0, 0.01F, amount, 50);
	}

	public static void playEffectWithSpeed(final Location loc, final Effect effect, final float speed, final int amount) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, 0, 0, 0, speed, amount, 50);
	}

	/**
	 * The view distance is passed as the radius argument of playEffect, replacing the fixed 50
	 * used by the helpers that do not take it.
	 */
	public static void playEffectWithViewDistance(final Location loc, final Effect effect, final int amount, final int viewDistance) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, 0, 0, 0, 0.01F, amount, viewDistance);
	}

	public static void playEffectWithSpeedAndViewDistance(final Location loc, final Effect effect, final float speed, final int amount, final int viewDistance) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, 0, 0, 0, speed, amount, viewDistance);
	}

	/**
	 * The offsets fill the three float slots after id and data, spreading particles around loc
	 * along each axis.
	 */
	public static void playEffectWithOffset(final Location loc, final Effect effect, final float offsetX, final float offsetY, final float offsetZ, final int amount) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, offsetX, offsetY, offsetZ, 0.01F, amount, 50);
	}

	public static void playEffectWithOffsetAndViewDistance(final Location loc, final Effect effect, final float offsetX, final float offsetY, final float offsetZ, final int amount, final int viewDistance) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, offsetX, offsetY, offsetZ, 0.01F, amount, viewDistance);
	}

	public static void playEffectWithOffsetAndSpeed(final Location loc, final Effect effect, final float offsetX, final float offsetY, final float offsetZ, final float speed, final int amount) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, 50);
	}

	public static void playEffectWithOffsetSpeedAndViewDistance(final Location loc, final Effect effect, final float offsetX, final float offsetY, final float offsetZ, final float speed, final int amount, final int viewDistance) {
		loc.getWorld().spigot().playEffect(loc, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, viewDistance);
	}

}
