// Stand-in for the Minecraft 1.10 server internals (NMS): the packet that shows a chat line (type 0), system line (1) or action-bar text (2) on one client.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutChat implements Packet {
    public final IChatBaseComponent text;
    public final byte type;

    public PacketPlayOutChat(IChatBaseComponent text, byte type) { this.text = text; this.type = type; }

    @Override public String toString() { return "Chat(" + (type == 2 ? "actionbar" : "chat") + " \"" + text.toPlainText() + "\")"; }
}
