// Stand-in for CraftBukkit (Minecraft server 1.10): a thrown egg.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityEgg;

import org.bukkit.entity.Egg;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftEgg extends CraftEntity implements Egg {
    private LivingEntity shooter;

    public CraftEgg(EntityEgg entity) { super(entity); }

    @Override public EntityEgg getHandle() { return (EntityEgg) entity; }
    @Override public EntityType getType() { return EntityType.EGG; }
    /**
     * Kept on this wrapper only; CraftBukkit stores the shooter on the handle.
     */
    @Override public LivingEntity getShooter() { return shooter; }
    @Override public void setShooter(LivingEntity shooter) { this.shooter = shooter; }
}
