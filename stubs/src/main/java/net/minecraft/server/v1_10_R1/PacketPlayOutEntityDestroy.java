// Stand-in for the Minecraft 1.10 server internals (NMS): the packet that removes entities from one client.
package net.minecraft.server.v1_10_R1;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy implements Packet {
    public final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) { this.ids = ids.clone(); }

    @Override public String toString() { return "EntityDestroy" + Arrays.toString(ids); }
}
