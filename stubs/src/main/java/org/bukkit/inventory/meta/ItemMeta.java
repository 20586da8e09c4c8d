// Stand-in for the Bukkit API (Minecraft server 1.10): an item's meta: display name, lore, enchantments, unbreakable flag.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();
    String getDisplayName();
    void setDisplayName(String name);
    List<String> getLore();
    void setLore(List<String> lore);
    boolean hasEnchant(Enchantment ench);
    int getEnchantLevel(Enchantment ench);
    ItemMeta clone();
    Spigot spigot();

    class Spigot {
        public void setUnbreakable(boolean unbreakable) { throw new UnsupportedOperationException(); }
    }
}
