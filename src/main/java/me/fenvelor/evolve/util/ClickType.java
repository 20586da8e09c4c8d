/*
 * Six click kinds: L and R, each also with an _AIR and a _BLOCK variant.
 */
package me.fenvelor.evolve.util;

public enum ClickType {
    L,
    L_AIR,
    L_BLOCK,
    R,
    R_AIR,
    R_BLOCK
}
