// Stand-in for the Bukkit API (Minecraft server 1.10): an entity in a world.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    boolean teleport(Entity destination);
    int getEntityId();
    UUID getUniqueId();
    EntityType getType();
    boolean isDead();
    boolean isValid();
    void remove();
    Vector getVelocity();
    void setVelocity(Vector velocity);
    boolean isOnGround();
    int getFireTicks();
    void setFireTicks(int ticks);
    void setFallDistance(float distance);
    String getCustomName();
    void setCustomName(String name);
    void setCustomNameVisible(boolean visible);
    void setGravity(boolean gravity);
    List<Entity> getNearbyEntities(double x, double y, double z);
    void playEffect(EntityEffect effect);
}
