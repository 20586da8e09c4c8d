// Stand-in for CraftBukkit (Minecraft server 1.10): a mob that can target another entity (blaze, chicken, creeper, iron golem, spider).
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityLiving;

import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;

public class CraftCreature extends CraftLivingEntity implements Creature {
    private LivingEntity target;

    public CraftCreature(EntityLiving entity) { super(entity); }

    @Override public void setTarget(LivingEntity target) { this.target = target; }
    @Override public LivingEntity getTarget() { return target; }
}
