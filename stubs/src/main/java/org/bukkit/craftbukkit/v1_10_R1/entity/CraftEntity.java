// Stand-in for CraftBukkit (Minecraft server 1.10): the Bukkit view of an NMS entity; the state lives in the handle.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_10_R1.AxisAlignedBB;
import net.minecraft.server.v1_10_R1.EntityArmorStand;
import net.minecraft.server.v1_10_R1.EntityEgg;
import net.minecraft.server.v1_10_R1.EntityFireworks;
import net.minecraft.server.v1_10_R1.EntityItem;
import net.minecraft.server.v1_10_R1.EntityLiving;
import net.minecraft.server.v1_10_R1.EntityPlayer;
import net.minecraft.server.v1_10_R1.EntitySlime;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements Entity {
    protected final net.minecraft.server.v1_10_R1.Entity entity;
    /**
     * A random id for each wrapper object, unlike CraftBukkit, which returns the handle's own
     * UUID.
     */
    protected UUID uniqueId = UUID.randomUUID();
    /** Entity effects played (e.g. HURT). */
    public final List<EntityEffect> entityEffects = new ArrayList<>();

    protected CraftEntity(net.minecraft.server.v1_10_R1.Entity entity) { this.entity = entity; }

    /** Makes the Bukkit wrapper for an NMS entity (NMS Entity.getBukkitEntity caches it). */
    public static CraftEntity getEntity(net.minecraft.server.v1_10_R1.Entity e) {
        // Only these kinds get a wrapper and others throw. A slime gets a plain CraftLivingEntity
        // and other mobs a CraftCreature, where CraftBukkit has a class for each type.
        if (e instanceof EntityPlayer p) return new CraftPlayer(p);
        if (e instanceof EntityArmorStand a) return new CraftArmorStand(a);
        if (e instanceof EntitySlime s) return new CraftLivingEntity(s);
        if (e instanceof EntityLiving l) return new CraftCreature(l);
        if (e instanceof EntityItem i) return new CraftItem(i);
        if (e instanceof EntityEgg g) return new CraftEgg(g);
        if (e instanceof EntityFireworks f) return new CraftFirework(f);
        throw new IllegalArgumentException("Unknown entity " + e);
    }

    public net.minecraft.server.v1_10_R1.Entity getHandle() { return entity; }

    /** The running stand-in server, or null. */
    protected static CraftServer server() { return Bukkit.getServer() instanceof CraftServer s ? s : null; }

    @Override public Location getLocation() { return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch); }
    @Override public World getWorld() { return entity.world.getWorld(); }

    /** Moves the entity (to another world too); an entity in a world's list moves to the new world's list. */
    @Override public boolean teleport(Location l) {
        net.minecraft.server.v1_10_R1.World target = ((CraftWorld) l.getWorld()).getHandle();
        if (target != entity.world && entity.world.entityList.remove(entity)) target.addEntity(entity);
        entity.world = target;
        entity.setLocation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
        return true;
    }

    @Override public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }
    @Override public int getEntityId() { return entity.getId(); }
    @Override public UUID getUniqueId() { return uniqueId; }
    @Override public boolean isDead() { return entity.dead; }
    @Override public boolean isValid() { return !entity.dead && entity.world.entityList.contains(entity); }
    @Override public void remove() { entity.die(); }
    @Override public Vector getVelocity() { return new Vector(entity.motX, entity.motY, entity.motZ); }

    @Override public void setVelocity(Vector v) {
        entity.motX = v.getX(); entity.motY = v.getY(); entity.motZ = v.getZ();
        if (v.getY() > 0) entity.onGround = false;
    }

    @Override public boolean isOnGround() { return entity.onGround; }
    @Override public int getFireTicks() { return entity.fireTicks; }
    @Override public void setFireTicks(int ticks) { entity.fireTicks = ticks; }
    /**
     * Ignored here, as is setCustomNameVisible below; CraftBukkit stores both on the handle.
     */
    @Override public void setFallDistance(float distance) { }
    @Override public String getCustomName() { return entity.customName; }
    @Override public void setCustomName(String name) { entity.customName = name; }
    @Override public void setCustomNameVisible(boolean visible) { }
    public boolean hasGravity() { return !entity.isNoGravity(); }
    @Override public void setGravity(boolean gravity) { entity.setNoGravity(!gravity); }

    @Override public List<Entity> getNearbyEntities(double x, double y, double z) {
        AxisAlignedBB box = entity.getBoundingBox().grow(x, y, z);
        List<Entity> out = new ArrayList<>();
        for (net.minecraft.server.v1_10_R1.Entity e : entity.world.getEntities(entity, box)) out.add(e.getBukkitEntity());
        return out;
    }

    @Override public void playEffect(EntityEffect effect) { entityEffects.add(effect); }

    @Override public void sendMessage(String message) { }
    @Override public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }
    @Override public String getName() { return entity.customName != null ? entity.customName : getType().name(); }

    @Override public boolean equals(Object o) { return o instanceof CraftEntity c && c.getEntityId() == getEntityId(); }
    @Override public int hashCode() { return getEntityId(); }
    @Override public String toString() { return getClass().getSimpleName() + "{id=" + getEntityId() + ", type=" + getType() + "}"; }

    @Override public abstract EntityType getType();
}
