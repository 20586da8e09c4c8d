// Stand-in for the Minecraft 1.10 server internals (NMS): a player's network connection; keeps the packets it is sent.
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PlayerConnection {
    public final EntityPlayer player;
    public final List<Packet> packets = new ArrayList<>();
    /** Told of every packet (the stand-in server reports them to its output). */
    public Consumer<Packet> listener;

    public PlayerConnection(EntityPlayer player) { this.player = player; }

    public void sendPacket(Packet packet) {
        packets.add(packet);
        if (listener != null) listener.accept(packet);
    }
}
