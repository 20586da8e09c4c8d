package me.fenvelor.evolve.effects.trigger;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public abstract interface PickupTracker
{
	public abstract void update(SeekingProjectile paramProjectile);

	public abstract void onTrigger(LivingEntity paramLivingEntity, Block paramBlock, SeekingProjectile paramProjectile);
    
    public abstract void remove(SeekingProjectile paramProjectile);
}
