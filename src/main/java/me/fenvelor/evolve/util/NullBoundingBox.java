/*
 * A zero-size box at the origin whose overridden boolean and double methods return false or 0, and
 * whose overridden box-returning methods, including grow and shrink, return this same instance, so
 * transforming it never produces a different box.
 */
package me.fenvelor.evolve.util;

import net.minecraft.server.v1_10_R1.AxisAlignedBB;
import net.minecraft.server.v1_10_R1.Vec3D;

/**
 * Bounding Box implementation that will never intersect with anything
 */
public class NullBoundingBox extends AxisAlignedBB {

	public NullBoundingBox() {
		// All six bounds are zero, so the inherited coordinate fields describe a single point at
		// the origin.
		super(0, 0, 0, 0, 0, 0);
	}

	public boolean a(Vec3D arg0) {
		return false;
	}

	@Override
	public double a() {
		return 0;
	}

	public double a(AxisAlignedBB arg0, double arg1) {
		return 0;
	}

	public double b(AxisAlignedBB arg0, double arg1) {
		return 0;
	}

	public double c(AxisAlignedBB arg0, double arg1) {
		return 0;
	}

	public AxisAlignedBB a(AxisAlignedBB arg0) {
		return this;
	}

	public boolean b(AxisAlignedBB arg0) {
		return false;
	}

	@Override
	public AxisAlignedBB a(double arg0, double arg1, double arg2) {
		return this;
	}

	@Override
	public AxisAlignedBB grow(double arg0, double arg1, double arg2) {
		return this;
	}

	public AxisAlignedBB c(double arg0, double arg1, double arg2) {
		return this;
	}

	public AxisAlignedBB shrink(double arg0) {
		return this;
	}


}
