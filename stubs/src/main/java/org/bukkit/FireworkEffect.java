// Stand-in for the Bukkit API (Minecraft server 1.10): a firework explosion effect and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final boolean flicker;
    private final List<Color> colors, fadeColors;
    private final Type type;

    private FireworkEffect(boolean flicker, List<Color> colors, List<Color> fadeColors, Type type) {
        this.flicker = flicker; this.colors = List.copyOf(colors); this.fadeColors = List.copyOf(fadeColors); this.type = type;
    }

    public static Builder builder() { return new Builder(); }

    @Override public String toString() { return "FireworkEffect{" + type + " colors=" + colors + " fade=" + fadeColors + " flicker=" + flicker + "}"; }

    /**
     * Unlike Bukkit's builder, this one has no trail option.
     */
    public static final class Builder {
        private boolean flicker;
        private final List<Color> colors = new ArrayList<>(), fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        Builder() { }

        public Builder with(Type type) { this.type = type; return this; }
        public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }
        public Builder withColor(Color color) { colors.add(color); return this; }
        public Builder withFade(Color color) { fadeColors.add(color); return this; }

        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Firework effect must have at least one color");
            return new FireworkEffect(flicker, colors, fadeColors, type);
        }
    }
}
