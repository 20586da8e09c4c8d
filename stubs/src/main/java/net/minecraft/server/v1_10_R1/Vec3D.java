// Stand-in for the Minecraft 1.10 server internals (NMS): a 3D vector (point); only what the plug-in and the stand-in use.
package net.minecraft.server.v1_10_R1;

public class Vec3D {
    public final double x, y, z;

    public Vec3D(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double distanceSquared(Vec3D o) {
        double dx = o.x - x, dy = o.y - y, dz = o.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
