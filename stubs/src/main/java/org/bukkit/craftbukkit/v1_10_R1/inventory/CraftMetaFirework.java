// Stand-in for CraftBukkit (Minecraft server 1.10): the meta of a firework (effects and power).
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftMetaFirework extends CraftMetaItem implements FireworkMeta {
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    /**
     * A null effect is stored here; CraftBukkit rejects it with IllegalArgumentException.
     */
    @Override public void addEffect(FireworkEffect effect) { effects.add(effect); }
    @Override public int getPower() { return power; }

    /**
     * Power 128 is accepted here; CraftBukkit rejects any power above 127.
     */
    @Override public void setPower(int power) {
        if (power < 0 || power > 128) throw new IllegalArgumentException("Power cannot be less than zero or greater than 128");
        this.power = power;
    }

    @Override public boolean isEmpty() { return super.isEmpty() && effects.isEmpty() && power == 0; }

    @Override public CraftMetaFirework clone() {
        CraftMetaFirework c = (CraftMetaFirework) super.clone();
        c.effects = new ArrayList<>(effects);
        return c;
    }

    @Override public boolean equals(Object o) {
        return super.equals(o) && effects.equals(((CraftMetaFirework) o).effects) && power == ((CraftMetaFirework) o).power;
    }
    @Override public int hashCode() { return super.hashCode() * 31 + effects.hashCode() + power; }
    @Override public String toString() { return super.toString() + " power=" + power + " effects=" + effects; }
}
