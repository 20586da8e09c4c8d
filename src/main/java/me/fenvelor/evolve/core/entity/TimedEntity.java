package me.fenvelor.evolve.core.entity;

import me.fenvelor.evolve.kit.Kit;

import org.bukkit.entity.LivingEntity;

public class TimedEntity
{
	private LivingEntity entity;
	private long pickupDeadline;
	private long expiryTime;
	private double weight;
	private int level;
	private String kind;

	public TimedEntity(LivingEntity entity, double deadline, double expiry, double weight, int level, String kind)
	{
		int launcherState = ProjectileLauncher.state;

		this.entity = entity;
		this.pickupDeadline = (long)(System.currentTimeMillis() + deadline * 1000.0D);
		this.expiryTime = (long)(System.currentTimeMillis() + expiry * 1000.0D);
		this.weight = weight;
		this.level = level;
		this.kind = kind;

		if (launcherState != 0) {
			Kit.instanceCount++;
		}
	}

	public LivingEntity getEntity()
	{
		return this.entity;
	}

	public double getWeight()
	{
		return this.weight;
	}

	public int getLevel()
	{
		return this.level;
	}

	public String getKind()
	{
		return this.kind;
	}

	public boolean isExpired()
	{
		int i = Long.valueOf(System.currentTimeMillis()).compareTo(Long.valueOf(this.expiryTime));

		// While the launcher state is set, any time other than the exact expiry counts
		return ProjectileLauncher.state != 0 ? (i & 1) != 0 : i > 0;
	}

	public boolean isPickupLocked()
	{
		int i = Long.valueOf(System.currentTimeMillis()).compareTo(Long.valueOf(this.pickupDeadline));

		// While the launcher state is set, any time other than the exact deadline counts
		return ProjectileLauncher.state != 0 ? (i & 1) != 0 : i > 0;
	}
}
