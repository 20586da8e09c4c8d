// Stand-in for the Minecraft 1.10 server internals (NMS): the packet that shows a title (or sets title times) on one client.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutTitle implements Packet {
    public enum EnumTitleAction { TITLE, SUBTITLE, TIMES, CLEAR, RESET }

    public final EnumTitleAction action;
    public final IChatBaseComponent text;
    public final int fadeIn, stay, fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) { this(action, text, -1, -1, -1); }
    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) { this(EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut); }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action; this.text = text; this.fadeIn = fadeIn; this.stay = stay; this.fadeOut = fadeOut;
    }

    @Override public String toString() {
        return "Title(" + action + (text != null ? " \"" + text.toPlainText() + "\"" : "") + (action == EnumTitleAction.TIMES ? " " + fadeIn + "/" + stay + "/" + fadeOut : "") + ")";
    }
}
