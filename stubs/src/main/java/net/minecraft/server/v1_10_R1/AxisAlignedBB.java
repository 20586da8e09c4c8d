// Stand-in for the Minecraft 1.10 server internals (NMS): an axis-aligned bounding box (a,b,c = min x,y,z; d,e,f = max x,y,z).
package net.minecraft.server.v1_10_R1;

public class AxisAlignedBB {
    public final double a, b, c, d, e, f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.a = Math.min(x1, x2); this.b = Math.min(y1, y2); this.c = Math.min(z1, z2);
        this.d = Math.max(x1, x2); this.e = Math.max(y1, y2); this.f = Math.max(z1, z2);
    }

    /** Stretches the box by a motion: the side the motion points to moves by it. */
    public AxisAlignedBB a(double dx, double dy, double dz) {
        return new AxisAlignedBB(dx < 0 ? a + dx : a, dy < 0 ? b + dy : b, dz < 0 ? c + dz : c,
                dx > 0 ? d + dx : d, dy > 0 ? e + dy : e, dz > 0 ? f + dz : f);
    }

    /** Grows the box by the amounts on both sides of each axis. */
    public AxisAlignedBB grow(double x, double y, double z) {
        return new AxisAlignedBB(a - x, b - y, c - z, d + x, e + y, f + z);
    }

    /** Average edge length. */
    public double a() { return (d - a + e - b + f - c) / 3.0D; }

    /** True when the boxes overlap. */
    public boolean b(AxisAlignedBB o) {
        return o.d > a && o.a < d && o.e > b && o.b < e && o.f > c && o.c < f;
    }

    /** Where the segment from..to first enters this box, or null when it misses. */
    public MovingObjectPosition b(Vec3D from, Vec3D to) {
        double t0 = 0, t1 = 1;
        double[] s = {from.x, from.y, from.z};
        double[] dir = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {a, b, c}, max = {d, e, f};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(dir[i]) < 1e-12) {
                if (s[i] < min[i] || s[i] > max[i]) return null;
                continue;
            }
            double u = (min[i] - s[i]) / dir[i], v = (max[i] - s[i]) / dir[i];
            t0 = Math.max(t0, Math.min(u, v));
            t1 = Math.min(t1, Math.max(u, v));
            if (t0 > t1) return null;
        }
        Vec3D hit = new Vec3D(s[0] + dir[0] * t0, s[1] + dir[1] * t0, s[2] + dir[2] * t0);
        return new MovingObjectPosition(hit, new BlockPosition(MathHelper.floor(hit.x), MathHelper.floor(hit.y), MathHelper.floor(hit.z)));
    }

    @Override public String toString() { return "box[" + a + ", " + b + ", " + c + " -> " + d + ", " + e + ", " + f + "]"; }
}
