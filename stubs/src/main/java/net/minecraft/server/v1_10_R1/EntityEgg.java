// Stand-in for the Minecraft 1.10 server internals (NMS): a thrown egg; it breaks on the ground or on a living entity in its way (not its thrower), which it hits for 0 damage.
package net.minecraft.server.v1_10_R1;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEgg;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityEgg extends Entity {
    public EntityEgg(World world) {
        super(world);
        setSize(0.25F, 0.25F);
    }

    /** Before moving: a living entity in this tick's path is hit (EntityDamageByEntityEvent PROJECTILE, the egg as damager) and the egg breaks. */
    @Override public void tick() {
        CraftEgg egg = (CraftEgg) getBukkitEntity();
        for (Entity e : world.getEntities(this, getBoundingBox().a(motX, motY, motZ))) {
            if (!(e instanceof EntityLiving) || e.getBukkitEntity().equals(egg.getShooter())) continue;
            LivingEntity victim = (LivingEntity) e.getBukkitEntity();
            ((CraftServer) Bukkit.getServer()).applyDamage(new EntityDamageByEntityEvent(egg, victim, EntityDamageEvent.DamageCause.PROJECTILE, 0), victim, egg);
            die();
            return;
        }
        super.tick();
        if (onGround) die();
    }
}
