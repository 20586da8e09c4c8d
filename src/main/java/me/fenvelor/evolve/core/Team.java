/*
 * Whether a player is still in the round; eliminate and setSpectator set OUT.
 */
package me.fenvelor.evolve.core;

public enum Team {
	IN,
	OUT
}
