/*
 * A single mutable static counter shared program-wide through the class.
 */
package me.fenvelor.evolve.flow;

public class FlowState {
	public static int counter;
}
