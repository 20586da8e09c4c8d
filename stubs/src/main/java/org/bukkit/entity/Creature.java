// Stand-in for the Bukkit API (Minecraft server 1.10): a mob that can target another entity.
package org.bukkit.entity;

public interface Creature extends LivingEntity {
    void setTarget(LivingEntity target);
    LivingEntity getTarget();
}
