// Stand-in for CraftBukkit (Minecraft server 1.10): a firework rocket.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityFireworks;

import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftMetaFirework;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftFirework extends CraftEntity implements Firework {
    private FireworkMeta meta = new CraftMetaFirework();

    public CraftFirework(EntityFireworks entity) { super(entity); }

    @Override public EntityFireworks getHandle() { return (EntityFireworks) entity; }
    @Override public EntityType getType() { return EntityType.FIREWORK; }
    @Override public FireworkMeta getFireworkMeta() { return meta.clone(); }

    /** Sets the meta; the flight time follows the power (10 ticks per power level, plus 7). */
    @Override public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
        getHandle().expectedLifespan = 10 * (1 + meta.getPower()) + 7;
    }
}
