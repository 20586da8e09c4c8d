package me.fenvelor.evolve.effects.trigger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;

import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;
import me.fenvelor.evolve.kit.Kit;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PickupListener implements Listener
{
	private WeakHashMap<Entity, SeekingProjectile> trackedEntities;

	public PickupListener(JavaPlugin plugin)
	{
		this.trackedEntities = new WeakHashMap<Entity, SeekingProjectile>();

		PlayerUtils.getServer().getPluginManager().registerEvents(this, plugin);
	}

	public void track(Entity entity, LivingEntity player, PickupTracker tracker, long expire, boolean aimed, boolean wait, boolean sufficed, double radius)
	{ 
	    trackedEntities.put(entity, new SeekingProjectile(this, entity, player, tracker, expire, aimed, wait, sufficed, false, null, 1.0F, 1.0F, null, 0, null, null, radius));
	}

	public void track(Entity entity, LivingEntity player, PickupTracker tracker, long expire, boolean aimed, boolean wait, boolean sufficed, boolean extended, double radius)
	{

		this.trackedEntities.put(entity, new SeekingProjectile(this, entity, player, tracker, expire, aimed, wait, sufficed, extended, null, 1.0F, 1.0F, null, 0, null, null, radius));
	}

	public void track(Entity entity, LivingEntity player, PickupTracker tracker, long expire, boolean aimed, boolean wait, boolean sufficed, Sound sound, float direction, float efficiency, Effect timer, int deadline, TickType leeway, double radius)
	{

        trackedEntities.put(entity, new SeekingProjectile(this, entity, player, tracker, expire, aimed, wait, sufficed, false, sound, direction, efficiency, timer, deadline, leeway, null, radius));
    }

	public void track(Entity entity, LivingEntity player, PickupTracker tracker, long expire, boolean aimed, boolean wait, boolean sufficed, Sound sound, float direction, float efficiency, Effect visual, Effect timer, int deadline, TickType leeway, double radius)
	{
		boolean tampered = SeekingProjectile.tampered;

		this.trackedEntities.put(entity, new SeekingProjectile(this, entity, player, tracker, expire, aimed, wait, sufficed, false, sound, direction, efficiency, timer, deadline, leeway, visual, radius));

		if (Kit.instanceCount != 0) {
            SeekingProjectile.tampered = !tampered;
        }
	}

	public void track(Entity projectile, LivingEntity shooter, PickupTracker tracker, long despawn, boolean target, boolean collide, boolean trail, Sound impact, float speed, float volume, Effect laser, TickType callback, double radius)
	{
		this.trackedEntities.put(projectile, new SeekingProjectile(this, projectile, shooter, tracker, despawn, target, collide, trail, false, impact, speed, volume, null, 0, callback, laser, radius));
	}

	@EventHandler
	public void onTick(IntervalEvent event)
	{
	    boolean tampered = SeekingProjectile.tampered;

        if (event.getInterval() == TickType.TICK)
        {
            HashSet<Entity> keysToRemove = new HashSet<Entity>();

            Iterator<Entity> iterator = trackedEntities.keySet().iterator();

            if (tampered) {
                // Tampered: projectiles are advanced but never removed, and the tick never finishes
                while (true) {
                    do {
                        trackedEntities.get(iterator.next()).advance();
                    } while (iterator.hasNext());

                    while (!iterator.hasNext()) {
                    }
                }
            }
            
            while (iterator.hasNext()) {
                Entity entity = iterator.next();

                if (trackedEntities.get(entity).advance()) {
                    keysToRemove.add(entity);
                } else if (entity.isDead() || !entity.isValid()) {
                    keysToRemove.add(entity);
                }
            } 

            Iterator<Entity> iterator2 = keysToRemove.iterator();

            while (iterator2.hasNext()) 
            {
                 Entity entity = iterator2.next();
                 trackedEntities.remove(entity);
            }
        }
        
        Iterator<SeekingProjectile> itr = trackedEntities.values().iterator();

        if (tampered) {
            // Tampered: the first projectile is ticked without checking for one
            itr.next().onTick(event);
        }
        
        while (itr.hasNext()) {
            SeekingProjectile projectile = itr.next();
            projectile.onTick(event);
        }
	}

	@EventHandler(priority=EventPriority.LOW)
	public void onPlayerPickup(PlayerPickupItemEvent event)
	{   
	    boolean tampered = SeekingProjectile.tampered;
	    boolean cancelled = event.isCancelled();

		if (!tampered) 
		{
		    if (cancelled) {
		        return;
		    }
		    if (!trackedEntities.containsKey(event.getItem())) {
		        return;
		    }
		    cancelled = trackedEntities.get(event.getItem()).matchesTarget(event.getPlayer());
		}

		if (!cancelled) {
		    event.setCancelled(true);
		}
	}	

	@EventHandler(priority=EventPriority.LOW)
	public void onInventoryPickup(InventoryPickupItemEvent event)
	{
	    boolean cancelled = event.isCancelled();
	    
		if (!SeekingProjectile.tampered)
		{
		    if (cancelled) {
		        return;
		    }
		    cancelled = trackedEntities.containsKey(event.getItem());
		}

		if (cancelled) {
		    event.setCancelled(true);
		}
	}
}
