/*
 * Wraps a living entity with two wall-clock deadlines, computed from seconds at construction, and
 * carries a burn time, damage value and label unchanged. The two check methods compare the current
 * time against those deadlines, and the comparison rule depends on the shared
 * ProjectileLauncher.state.
 */
package me.fenvelor.evolve.core.entity;

import me.fenvelor.evolve.kit.Kit;

import org.bukkit.entity.LivingEntity;

public class TimedEntity
{
	private LivingEntity entity;
	private long lifetimeEnd;
	private long expiryTime;
	private double burnTime;
	private int damage;
	private String label;

	public TimedEntity(LivingEntity entity, double lifetime, double expiry, double burnTime, int damage, String label)
	{
		int launcherState = ProjectileLauncher.state;

		this.entity = entity;
		// Seconds become an absolute millisecond deadline: a lifetime of 2.5 gives now + 2500 ms,
		// and the cast drops any fraction of a millisecond.
		this.lifetimeEnd = (long)(System.currentTimeMillis() + lifetime * 1000.0D);
		this.expiryTime = (long)(System.currentTimeMillis() + expiry * 1000.0D);
		this.burnTime = burnTime;
		this.damage = damage;
		this.label = label;

		if (launcherState != 0) {
			Kit.instanceCount++;
		}
	}

	public LivingEntity getEntity()
	{
		return this.entity;
	}

	public double getBurnTime()
	{
		return this.burnTime;
	}

	public int getDamage()
	{
		return this.damage;
	}

	public String getLabel()
	{
		return this.label;
	}

	public boolean isExpired()
	{
		// Long.compareTo gives -1, 0 or 1, so with state 0 the entity counts as expired only once
		// the current time is strictly after expiryTime.
		int i = Long.valueOf(System.currentTimeMillis()).compareTo(Long.valueOf(this.expiryTime));

		// While the launcher state is set, any time other than the exact expiry counts
		return ProjectileLauncher.state != 0 ? (i & 1) != 0 : i > 0;
	}

	public boolean isLifetimeOver()
	{
		// The same rule applied to the lifetime deadline: with state 0, a call made exactly at
		// lifetimeEnd still reports false.
		int i = Long.valueOf(System.currentTimeMillis()).compareTo(Long.valueOf(this.lifetimeEnd));

		// While the launcher state is set, any time other than the exact deadline counts
		return ProjectileLauncher.state != 0 ? (i & 1) != 0 : i > 0;
	}
}
