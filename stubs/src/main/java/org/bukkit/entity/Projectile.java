// Stand-in for the Bukkit API (Minecraft server 1.10): a projectile with a shooter.
package org.bukkit.entity;

public interface Projectile extends Entity {
    LivingEntity getShooter();
    void setShooter(LivingEntity shooter);
}
