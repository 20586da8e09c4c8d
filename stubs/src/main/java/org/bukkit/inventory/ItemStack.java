// Stand-in for the Bukkit API (Minecraft server 1.10): a stack of items: type, amount, durability, data byte and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemFactory;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private MaterialData data;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
    public ItemStack(Material type, int amount, short damage) { this(type, amount, damage, null); }
    public ItemStack(Material type, int amount, short damage, Byte data) {
        this.type = type;
        this.amount = amount;
        this.durability = data == null ? damage : data; // as on the server, a data byte overrides the damage
        this.data = new MaterialData(type, data == null ? 0 : data);
    }

    public Material getType() { return type; }
    /**
     * The meta is kept as it is, whereas Bukkit converts it to the meta class of the new type.
     */
    public void setType(Material type) { this.type = type; this.data = new MaterialData(type, (byte) 0); }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public MaterialData getData() { return data; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }

    /** A copy of the meta (a fresh one when none is set; null for air). */
    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        return CraftItemFactory.instance().getItemMeta(type);
    }

    public boolean hasItemMeta() { return meta != null && !CraftItemFactory.instance().isEmpty(meta); }

    /**
     * Always returns true and stores a clone of any meta, whereas Bukkit's ItemStack returns false
     * when the meta does not fit the material and converts it for that material before storing it.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public boolean containsEnchantment(Enchantment ench) { return meta != null && meta.hasEnchant(ench); }
    public int getEnchantmentLevel(Enchantment ench) { return meta == null ? 0 : meta.getEnchantLevel(ench); }

    /** Same type, durability, data and meta (amount aside). */
    public boolean isSimilar(ItemStack o) {
        if (o == null) return false;
        if (o == this) return true;
        // This also compares the MaterialData, which Bukkit's isSimilar leaves out: Bukkit
        // compares only type, durability and meta.
        return type == o.type && durability == o.durability && data.equals(o.data)
                && java.util.Objects.equals(hasItemMeta() ? meta : null, o.hasItemMeta() ? o.meta : null);
    }

    @Override public ItemStack clone() {
        try {
            ItemStack c = (ItemStack) super.clone();
            c.data = data.clone();
            c.meta = meta == null ? null : meta.clone();
            return c;
        } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
    @Override public boolean equals(Object o) { return o instanceof ItemStack s && s.amount == amount && isSimilar(s); }
    @Override public int hashCode() { return java.util.Objects.hash(type, amount, durability); }
    @Override public String toString() {
        return type + " x" + amount + (durability != 0 ? " dur=" + durability : "") + (data.getData() != 0 ? " data=" + data.getData() : "")
                + (hasItemMeta() ? " " + meta : "");
    }
}
