// Stand-in for the Bukkit API (Minecraft server 1.10): a material with its data byte.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData implements Cloneable {
    private final Material type;
    private byte data;

    public MaterialData(Material type, byte data) { this.type = type; this.data = data; }

    public byte getData() { return data; }
    public void setData(byte data) { this.data = data; }

    @Override public MaterialData clone() {
        try { return (MaterialData) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
    @Override public boolean equals(Object o) { return o instanceof MaterialData m && m.type == type && m.data == data; }
    /**
     * Varies between runs via the enum's identity hash, unlike Bukkit's id-based hash.
     */
    @Override public int hashCode() { return type.hashCode() * 31 + data; }
    @Override public String toString() { return type + "(" + data + ")"; }
}
