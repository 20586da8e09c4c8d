/*
 * Follows one launched entity and decides each step whether it has hit a living entity, struck a
 * solid block, come to rest on the ground, or run out of time, and reports that outcome to a
 * PickupTracker callback. advance() traces the projectile's next move against blocks, shortens
 * that path to the block hit point, then tests nearby living entities against the shortened path
 * and keeps the nearest one. An entity hit is checked before a block stop, which is checked before
 * settling. onTick separately plays the configured sound, trail and particles at the projectile,
 * but only on events whose interval equals updateType.
 */
package me.fenvelor.evolve.effects.trigger;

import java.util.List;

import me.fenvelor.evolve.util.EffectUtil;
import me.fenvelor.evolve.util.BlockUtil;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import net.minecraft.server.v1_10_R1.AxisAlignedBB;
import net.minecraft.server.v1_10_R1.MathHelper;
import net.minecraft.server.v1_10_R1.MovingObjectPosition;
import net.minecraft.server.v1_10_R1.Vec3D;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class SeekingProjectile
{
	public PickupListener owner;
	private Entity projectile;
	private LivingEntity shooter;
	private PickupTracker callback;
	private boolean hit = false;
	private boolean stopOnBlocks = false;
	private boolean settles = false;
	private boolean shooterCanPickUp = false;
	private long expiresAt;
	private Sound sound = null;
	private float volume = 1F;
	private float pitch = 1F;
	private Effect particleEffect = null;
	private Effect trailEffect = null;
	private int effectData = 0;
	private TickType updateType = TickType.TICK;

	/**
	 * Copies every setting into its field; the hit flag goes through setHit.
	 */
	public SeekingProjectile(PickupListener owner, Entity projectile, LivingEntity shooter, PickupTracker callback, long expiresAt, boolean hit, boolean stopOnBlocks, boolean settles, boolean shooterCanPickUp, Sound sound, float volume, float pitch, Effect trailEffect, int effectData, TickType updateType, Effect particleEffect, double radius)
	{
		this.owner = owner;
		this.projectile = projectile;
		this.shooter = shooter;
		this.callback = callback;
		this.expiresAt = expiresAt;
		this.setHit(hit);
		this.stopOnBlocks = stopOnBlocks;
		this.settles = settles;
		this.shooterCanPickUp = shooterCanPickUp;
		this.sound = sound;
		this.volume = volume;
		this.pitch = pitch;
		this.particleEffect = particleEffect;
		this.trailEffect = trailEffect;
		this.effectData = effectData;
		this.updateType = updateType;
	}

	/**
	 * Each of the three effects is optional, and a null one is skipped.
	 */
	public void onTick(IntervalEvent event)
	{
		if (event.getInterval() != this.updateType)
			return;

		if (sound != null)
			projectile.getWorld().playSound(projectile.getLocation(), sound, volume, pitch);

		if (trailEffect != null)
			projectile.getWorld().playEffect(projectile.getLocation(), trailEffect, effectData);

		if (particleEffect != null)
			EffectUtil.playEffectWithOffsetAndSpeed(projectile.getLocation(), particleEffect, 0F, 0F, 0F, 0F, 1);
	}

	/**
	 * Returns true once the projectile has been handed to the callback (expired, triggered or
	 * settled) and false when it should keep flying; an expiresAt of -1 means it never expires.
	 */
	public boolean advance()
	{
		if (this.expiresAt != -1)
		{
			if (System.currentTimeMillis() > this.expiresAt)
			{
				this.callback.remove(this);
				return true;
			}
		}

		LivingEntity closestEntity = null;
		double dist = 0;

		net.minecraft.server.v1_10_R1.Entity e = ((CraftEntity) this.projectile).getHandle();

		Vec3D rayStart = new Vec3D(e.locX, e.locY, e.locZ);
		Vec3D rayEnd = new Vec3D(e.locX + e.motX, e.locY + e.motY, e.locZ + e.motZ);
		// Traces against blocks from the current position to the point one tick of motion ahead.
		MovingObjectPosition mop = e.world.rayTrace(rayStart, rayEnd, false, true, false);

		Vec3D segmentStart = new Vec3D(e.locX, e.locY, e.locZ);
		Vec3D segmentEnd = new Vec3D(e.locX + e.motX, e.locY + e.motY, e.locZ + e.motZ);

		// Ending the segment at the block hit point means entities behind that block cannot be
		// chosen.
		if (mop != null)
			segmentEnd = new Vec3D(mop.pos.x, mop.pos.y, mop.pos.z);

		// Candidates come from the projectile's box stretched along its motion and grown by 1 on
		// each axis, so fast projectiles still see entities along their whole step.
		List<?> intersectWith = ((CraftWorld) this.projectile.getWorld()).getHandle().getEntities(e, e.getBoundingBox().a(e.motX, e.motY, e.motZ).grow(1, 1, 1));
		for (Object nearby : intersectWith)
		{
			if (nearby instanceof net.minecraft.server.v1_10_R1.Entity)
			{
				net.minecraft.server.v1_10_R1.Entity entity = (net.minecraft.server.v1_10_R1.Entity) nearby;
				Entity bukkitEntity = entity.getBukkitEntity();

				if (bukkitEntity instanceof LivingEntity)
				{
					LivingEntity candidate = (LivingEntity) bukkitEntity;

					// The shooter itself is never collided with
					if (candidate.equals(this.shooter))
						continue;

					if (candidate instanceof Player && ((Player) candidate).getGameMode() == GameMode.CREATIVE) // Creative players are ignored
						continue;

					// Each candidate's box is enlarged by 0.6 times a size taken from the
					// projectile's own box, so a near miss still counts as a hit.
					float margin = (float) (e.getBoundingBox().a() * 0.60D);

					AxisAlignedBB box = ((CraftEntity) candidate).getHandle().getBoundingBox().grow(margin, margin, margin);
					MovingObjectPosition raytraceIntercept = box.b(segmentStart, segmentEnd);

					if (raytraceIntercept == null)
						continue;

					// Squared distance is enough because it is only compared; dist of 0 means
					// nothing has been chosen yet, so intercepts at 4 and then 1 leave the second
					// candidate as closest.
					double hitDist = segmentStart.distanceSquared(raytraceIntercept.pos);

					if (hitDist < dist || dist == 0)
					{
						closestEntity = candidate;
						dist = hitDist;
					}
				}
			}
		}

		if (closestEntity != null)
		{
			new MovingObjectPosition(((CraftLivingEntity) closestEntity).getHandle());
			this.callback.onTrigger(closestEntity, null, this);
			return true;
		}

		if (mop != null)
		{
			if (this.stopOnBlocks)
			{
				Block block = this.projectile.getWorld().getBlockAt(mop.a().getX(), mop.a().getY(), mop.a()
						.getZ());

				// Passable and liquid blocks let the projectile keep going.
				if (!BlockUtil.isPassable(block) && !block.isLiquid())
				{
					// Sets motion to reach exactly the hit point, then moves the projectile 0.05
					// back along that direction so it rests just outside the block face.
					e.motX = (float) (mop.pos.x - e.locX);
					e.motY = (float) (mop.pos.y - e.locY);
					e.motZ = (float) (mop.pos.z - e.locZ);
					float length = MathHelper.sqrt(e.motX * e.motX + e.motY * e.motY + e.motZ * e.motZ);
					e.locX -= e.motX / length * 0.05000000074505806D;
					e.locY -= e.motY / length * 0.05000000074505806D;
					e.locZ -= e.motZ / length * 0.05000000074505806D;

					this.callback.onTrigger(null, block, this);
					return true;
				}
			}
		}

		if (this.settles)
		{
			// Settling needs both a speed under 0.2 and a non-passable block directly below, so a
			// slow projectile still in the air keeps being advanced.
			if (this.projectile.getVelocity().length() < 0.2D)
			{
				if (!BlockUtil.isPassable(this.projectile.getLocation().getBlock().getRelative(BlockFace.DOWN)))
				{
					this.callback.update(this);
					return true;
				}
			}
		}

		return false;
	}

	public LivingEntity getShooter()
	{
		return this.shooter;
	}

	public Entity getProjectile()
	{
		return this.projectile;
	}

	/**
	 * True only for the shooter, and only when shooterCanPickUp is set; entity must not be null.
	 */
	public boolean matchesTarget(LivingEntity entity)
	{
		return entity.equals(this.shooter) && this.shooterCanPickUp;
	}

	public boolean getHit()
	{
		return hit;
	}

	public void setHit(boolean hit)
	{
		this.hit = hit;
	}

	public static boolean tampered;
}
