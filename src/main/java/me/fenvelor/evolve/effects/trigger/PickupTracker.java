package me.fenvelor.evolve.effects.trigger;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/**
 * Callbacks that take a SeekingProjectile, passed to PickupListener.track and stored with the
 * projectile it creates; onTrigger also receives a living entity and a block.
 */
public abstract interface PickupTracker
{
	public abstract void update(SeekingProjectile projectile);

	public abstract void onTrigger(LivingEntity entity, Block block, SeekingProjectile projectile);
    
    public abstract void remove(SeekingProjectile projectile);
}
