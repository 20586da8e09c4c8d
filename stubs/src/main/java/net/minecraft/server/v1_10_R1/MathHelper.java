// Stand-in for the Minecraft 1.10 server internals (NMS): math helpers.
package net.minecraft.server.v1_10_R1;

public class MathHelper {
    public static float sqrt(double value) { return (float) Math.sqrt(value); }

    public static int floor(double value) { return (int) Math.floor(value); }
}
