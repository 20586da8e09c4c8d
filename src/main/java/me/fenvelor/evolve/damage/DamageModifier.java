/*
 * Holds a name, a display label, a number and an enabled flag, set at construction with no
 * setters; DamageEvent uses the number as a factor in its multiplier list and as a flat amount in
 * its addition list.
 */
package me.fenvelor.evolve.damage;

public class DamageModifier {
	private String name;
	private String label;
	private double multiplier;
	private boolean enabled;

	public DamageModifier(String name, String label, double multiplier, boolean enabled) {
		this.name	 = name;
		this.label	 = label;
		this.multiplier	 = multiplier;
		this.enabled	 = enabled;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public double getMultiplier() {
		return multiplier;
	}

	/**
	 * Read by DamageEvent only when it builds labels, not when it computes damage.
	 */
	public boolean isEnabled() {
		return enabled;
	}

}
