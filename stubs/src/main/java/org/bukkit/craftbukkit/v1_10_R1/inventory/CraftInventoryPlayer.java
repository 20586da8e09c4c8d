// Stand-in for CraftBukkit (Minecraft server 1.10): a player's inventory: 36 storage slots (0-8 the hotbar), armor in 36-39, the held slot; also the player's equipment.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory, EntityEquipment {
    private final CraftPlayer player;
    /** boots, leggings, chestplate, helmet (slots 36..39). */
    private final ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public CraftInventoryPlayer(CraftPlayer player) {
        super(player, 36, "container.inventory");
        this.player = player;
    }

    @Override public ItemStack getItem(int index) { return index >= 36 ? armor[index - 36] : super.getItem(index); }

    @Override public void setItem(int index, ItemStack item) {
        if (index >= 36) armor[index - 36] = item;
        else super.setItem(index, item);
        player.given(index, item);
    }

    @Override public ItemStack getHelmet() { return getItem(39); }
    @Override public ItemStack getChestplate() { return getItem(38); }
    @Override public ItemStack getLeggings() { return getItem(37); }
    @Override public ItemStack getBoots() { return getItem(36); }
    @Override public ItemStack[] getArmorContents() { return armor.clone(); }
    @Override public void setArmorContents(ItemStack[] items) { for (int i = 0; i < 4; i++) setItem(36 + i, i < items.length ? items[i] : null); }

    /** The held stack; an empty hand holds AIR, never null (as on the server). */
    @Override public ItemStack getItemInMainHand() { return getItem(heldSlot) != null ? getItem(heldSlot) : new ItemStack(Material.AIR); }
    @Override public int getHeldItemSlot() { return heldSlot; }

    @Override public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldSlot = slot;
    }

    /** Clears storage and armor (as Bukkit's PlayerInventory.clear does). */
    @Override public void clear() {
        super.clear();
        for (int i = 0; i < 4; i++) armor[i] = null;
    }
}
