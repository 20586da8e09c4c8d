// Stand-in for the Bukkit API (Minecraft server 1.10): an enchantment type.
package org.bukkit.enchantments;

/**
 * Holds one constant; Bukkit's abstract class defines many.
 */
public final class Enchantment {
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL");

    private final int id;
    private final String name;

    private Enchantment(int id, String name) { this.id = id; this.name = name; }

    public int getId() { return id; }
    public String getName() { return name; }

    @Override public String toString() { return "Enchantment[" + id + ", " + name + "]"; }
}
