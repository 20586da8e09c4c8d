/*
 * The phases of a round, in the order Evolution.tick moves through them.
 */
package me.fenvelor.evolve.core;

public enum GameState {
	WAITING,
	STARTING,
	PRE_GAME,
	INGAME,
	ENDGAME,
	RESTARTING
}
