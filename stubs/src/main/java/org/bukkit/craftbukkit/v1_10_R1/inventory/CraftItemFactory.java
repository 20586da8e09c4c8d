// Stand-in for CraftBukkit (Minecraft server 1.10): makes the right meta for each material.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemFactory {
    private static final CraftItemFactory INSTANCE = new CraftItemFactory();

    private CraftItemFactory() { }

    public static CraftItemFactory instance() { return INSTANCE; }

    /** A new empty meta for the material (null for air). */
    public ItemMeta getItemMeta(Material material) {
        switch (material) {
            case AIR: return null;
            case SKULL_ITEM: return new CraftMetaSkull();
            case FIREWORK: return new CraftMetaFirework();
            default: return new CraftMetaItem();
        }
    }

    public boolean isEmpty(ItemMeta meta) { return meta instanceof CraftMetaItem m && m.isEmpty(); }
}
