// Stand-in for CraftBukkit (Minecraft server 1.10): a living entity: health, potion effects, equipment.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.v1_10_R1.EntityArmorStand;
import net.minecraft.server.v1_10_R1.EntityBlaze;
import net.minecraft.server.v1_10_R1.EntityChicken;
import net.minecraft.server.v1_10_R1.EntityCreeper;
import net.minecraft.server.v1_10_R1.EntityIronGolem;
import net.minecraft.server.v1_10_R1.EntityLiving;
import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.EntitySlime;
import net.minecraft.server.v1_10_R1.EntitySpider;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftEntityEquipment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    protected final Map<PotionEffectType, PotionEffect> potionEffects = new LinkedHashMap<>();
    private final EntityEquipment equipment = new CraftEntityEquipment();
    /** The entity that last damaged this one (or null). */
    public Entity lastDamager;

    public CraftLivingEntity(EntityLiving entity) { super(entity); }

    @Override public EntityLiving getHandle() { return (EntityLiving) entity; }

    @Override public EntityType getType() {
        if (entity instanceof EntityPlayer) return EntityType.PLAYER;
        if (entity instanceof EntityArmorStand) return EntityType.ARMOR_STAND;
        if (entity instanceof EntityBlaze) return EntityType.BLAZE;
        if (entity instanceof EntityChicken) return EntityType.CHICKEN;
        if (entity instanceof EntityCreeper) return EntityType.CREEPER;
        if (entity instanceof EntityIronGolem) return EntityType.IRON_GOLEM;
        if (entity instanceof EntitySlime) return EntityType.SLIME;
        if (entity instanceof EntitySpider) return EntityType.SPIDER;
        throw new IllegalStateException("Unknown living entity " + entity);
    }

    @Override public double getHealth() { return getHandle().getHealth(); }

    /** Sets the health; at 0 the entity is dead (a mob leaves its world; a player stays in it). */
    @Override public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
        getHandle().setHealth((float) health);
        if (health <= 0) {
            if (entity instanceof EntityPlayer) entity.dead = true;
            else entity.die();
        }
    }

    @Override public double getMaxHealth() { return getHandle().getMaxHealth(); }
    @Override public void setMaxHealth(double health) { getHandle().setMaxHealth((float) health); }

    @Override public void damage(double amount) { damage(amount, null); }

    /** Lowers the health by the amount (no events; the stand-in server fires those). */
    @Override public void damage(double amount, Entity source) {
        if (isDead()) return;
        if (source != null) lastDamager = source;
        playEffect(org.bukkit.EntityEffect.HURT);
        setHealth(Math.max(0, getHealth() - amount));
    }

    public double getEyeHeight() { return entity.length * 0.85F; }
    public Location getEyeLocation() { return getLocation().add(0, getEyeHeight(), 0); }

    @Override public boolean addPotionEffect(PotionEffect effect) { return addPotionEffect(effect, false); }

    /** Adds the effect; without force an existing stronger or longer one of that type stays. */
    @Override public boolean addPotionEffect(PotionEffect effect, boolean force) {
        PotionEffect old = potionEffects.get(effect.getType());
        if (old != null && !force) {
            if (old.getAmplifier() > effect.getAmplifier()) return false;
            if (old.getAmplifier() == effect.getAmplifier() && old.getDuration() > effect.getDuration()) return false;
        }
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    @Override public boolean hasPotionEffect(PotionEffectType type) { return potionEffects.containsKey(type); }
    @Override public void removePotionEffect(PotionEffectType type) { potionEffects.remove(type); }
    @Override public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(potionEffects.values()); }

    /** One tick: every potion effect runs down by one tick and ends at zero. */
    public void tickEffects() {
        for (PotionEffect e : new ArrayList<>(potionEffects.values())) {
            if (e.getDuration() <= 1) potionEffects.remove(e.getType());
            else potionEffects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier(), e.isAmbient(), e.hasParticles()));
        }
    }

    @Override public EntityEquipment getEquipment() { return equipment; }
    /**
     * These four setters do nothing here, while CraftBukkit applies each value to the entity.
     */
    @Override public void setNoDamageTicks(int ticks) { }
    @Override public void setRemoveWhenFarAway(boolean remove) { }
    @Override public void setCanPickupItems(boolean pickup) { }
    @Override public void setCollidable(boolean collidable) { }
}
