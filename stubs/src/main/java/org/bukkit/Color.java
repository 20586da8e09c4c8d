// Stand-in for the Bukkit API (Minecraft server 1.10): an RGB colour.
package org.bukkit;

public final class Color {
    public static final Color GREEN = fromRGB(0x008000);

    private final int rgb;

    /**
     * High bits are dropped; Bukkit's fromRGB throws instead.
     */
    private Color(int rgb) { this.rgb = rgb & 0xFFFFFF; }

    public static Color fromRGB(int rgb) { return new Color(rgb); }

    @Override public boolean equals(Object o) { return o instanceof Color c && c.rgb == rgb; }
    @Override public int hashCode() { return rgb; }
    @Override public String toString() { return String.format("Color:#%06X", rgb); }
}
