// Stand-in for CraftBukkit (Minecraft server 1.10): a dropped item.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityItem;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private ItemStack stack;

    public CraftItem(EntityItem entity) { super(entity); }

    @Override public EntityItem getHandle() { return (EntityItem) entity; }
    @Override public EntityType getType() { return EntityType.DROPPED_ITEM; }
    /**
     * Null until set, unlike CraftBukkit, which reads the handle's stack.
     */
    @Override public ItemStack getItemStack() { return stack; }
    @Override public void setItemStack(ItemStack stack) { this.stack = stack; }
    @Override public void setPickupDelay(int delay) { getHandle().pickupDelay = delay; }
}
