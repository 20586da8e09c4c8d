// Stand-in for the Minecraft 1.10 server internals (NMS): an integer block position.
package net.minecraft.server.v1_10_R1;

public class BlockPosition {
    private final int x, y, z;

    public BlockPosition(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    @Override public boolean equals(Object o) {
        return o instanceof BlockPosition b && b.x == x && b.y == y && b.z == z;
    }
    /**
     * The coordinates are mixed in another order than in the game's BlockPosition, so hash values
     * differ from the real ones.
     */
    @Override public int hashCode() { return (x * 31 + y) * 31 + z; }
    @Override public String toString() { return "BlockPosition{" + x + ", " + y + ", " + z + "}"; }
}
