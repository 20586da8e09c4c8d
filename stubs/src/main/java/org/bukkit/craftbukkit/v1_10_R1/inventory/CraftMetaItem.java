// Stand-in for CraftBukkit (Minecraft server 1.10): an item's meta: display name, lore, enchantments, unbreakable flag.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private boolean unbreakable;

    @Override public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }
    @Override public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }

    /** True when nothing is set. */
    public boolean isEmpty() { return !hasDisplayName() && !hasLore() && enchants.isEmpty() && !unbreakable; }

    @Override public Spigot spigot() {
        return new Spigot() {
            @Override public void setUnbreakable(boolean value) { unbreakable = value; }
        };
    }

    @Override public CraftMetaItem clone() {
        try {
            CraftMetaItem c = (CraftMetaItem) super.clone();
            c.lore = lore == null ? null : new ArrayList<>(lore);
            c.enchants = new LinkedHashMap<>(enchants);
            return c;
        } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }

    /**
     * Metas of different classes never match here, while CraftBukkit counts a plain meta equal to
     * a skull meta with no owner.
     */
    @Override public boolean equals(Object o) {
        return o instanceof CraftMetaItem m && o.getClass() == getClass() && Objects.equals(displayName, m.displayName)
                && Objects.equals(lore, m.lore) && enchants.equals(m.enchants) && unbreakable == m.unbreakable;
    }
    @Override public int hashCode() { return Objects.hash(displayName, lore, enchants, unbreakable); }

    /**
     * The text differs from CraftBukkit, which prints the meta type and its serialized map.
     */
    @Override public String toString() {
        return "{" + (displayName != null ? "name=" + displayName : "") + (lore != null ? " lore=" + lore : "")
                + (enchants.isEmpty() ? "" : " enchants=" + enchants) + (unbreakable ? " unbreakable" : "") + "}";
    }
}
