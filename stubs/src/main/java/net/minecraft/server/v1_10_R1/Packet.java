// Stand-in for the Minecraft 1.10 server internals (NMS): a packet sent to a client.
package net.minecraft.server.v1_10_R1;

public interface Packet {
}
