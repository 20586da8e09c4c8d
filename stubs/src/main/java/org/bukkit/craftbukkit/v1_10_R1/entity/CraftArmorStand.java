// Stand-in for CraftBukkit (Minecraft server 1.10): an armor stand.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityArmorStand;

import org.bukkit.entity.ArmorStand;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private boolean visible = true;

    public CraftArmorStand(EntityArmorStand entity) { super(entity); }

    @Override public EntityArmorStand getHandle() { return (EntityArmorStand) entity; }
    public boolean isVisible() { return visible; }
    @Override public void setVisible(boolean visible) { this.visible = visible; }
    /**
     * This and setSmall are ignored here; CraftBukkit sets both flags.
     */
    @Override public void setMarker(boolean marker) { }
    @Override public void setSmall(boolean small) { }
}
