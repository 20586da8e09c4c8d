// Stand-in for the Bukkit API (Minecraft server 1.10): a living entity (health, potion effects, equipment).
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Health methods are declared here directly, unlike Bukkit, where LivingEntity inherits them from
 * Damageable.
 */
public interface LivingEntity extends Entity {
    double getHealth();
    void setHealth(double health);
    double getMaxHealth();
    void setMaxHealth(double health);
    void damage(double amount);
    void damage(double amount, Entity source);
    Location getEyeLocation();
    boolean addPotionEffect(PotionEffect effect);
    boolean addPotionEffect(PotionEffect effect, boolean force);
    boolean hasPotionEffect(PotionEffectType type);
    void removePotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
    EntityEquipment getEquipment();
    void setNoDamageTicks(int ticks);
    void setRemoveWhenFarAway(boolean remove);
    void setCanPickupItems(boolean pickup);
    void setCollidable(boolean collidable);
}
