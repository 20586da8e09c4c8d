/*
 * launch registers an item with its owner and timing, and onTick scans the registered items on
 * each TICK interval event. Items that died, landed or outlived their lifetime are dropped. An
 * item past its delay picks the first living target near it, then leaves the map and the world and
 * ignites that target. Removals and hits are gathered into lists and applied after the scan.
 */
package me.fenvelor.evolve.core.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.fenvelor.evolve.util.EntityUtil;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.core.events.IntervalEvent;
import me.fenvelor.evolve.core.events.TickType;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Thrown burning items: each launched item sets the first living entity it touches on fire and
 * damages it, for as long as the item lives.
 */
public class ProjectileLauncher implements Listener
{
	public static int state;

	/**
	 * Holds the last instance built, which getInstance returns.
	 */
	private static ProjectileLauncher instance;

	private HashMap<Item, TimedEntity> items = new HashMap<Item, TimedEntity>();

	public ProjectileLauncher(JavaPlugin plugin)
	{
		PlayerUtils.getServer().getPluginManager().registerEvents(this, plugin);
		instance = this;
	}

	public static ProjectileLauncher getInstance()
	{
		return instance;
	}

	// The item lives for the first time in seconds, hits after the second, burns for the third and deals the fourth as damage
	public void launch(Item item, Player owner, double lifetime, double delay, double burnTime, int damage, String name)
	{
		items.put(item, new TimedEntity(owner, lifetime, delay, burnTime, damage, name));
	}

	@EventHandler
	public void onTick(IntervalEvent event)
	{
		if (event.getInterval() != TickType.TICK)
			return;

		// These are filled during the scan and applied after it, so the items map is not changed
		// while it is iterated.
		ArrayList<Item> removed = new ArrayList<Item>();
		HashMap<Item, LivingEntity> hits = new HashMap<Item, LivingEntity>();

		for (Map.Entry<Item, TimedEntity> entry : items.entrySet())
		{
			Item item = entry.getKey();
			TimedEntity data = entry.getValue();

			// isExpired: the delay before it may hit is over
			if (item.isDead() || !item.isValid() || item.isOnGround() || data.isLifetimeOver())
			{
				removed.add(item);
				continue;
			}
			if (!data.isExpired())
				continue;

			// The search box reaches one block out on each side, and the first fitting entity
			// wins, so an item hits at most one target.
			for (Entity entity : item.getNearbyEntities(1.0D, 1.0D, 1.0D))
			{
				if (!(entity instanceof LivingEntity) || entity.equals(data.getEntity()))
					continue;
				// Players outside survival mode and spectators are not hit.
				if (entity instanceof Player && (((Player) entity).getGameMode() != GameMode.SURVIVAL || PlayerUtils.getEvolution().isSpectator((Player) entity)))
					continue;
				hits.put(item, (LivingEntity) entity);
				break;
			}
		}

		for (Iterator<Item> it = removed.iterator(); it.hasNext();)
		{
			Item item = it.next();
			items.remove(item);
			item.remove();
		}

		for (Map.Entry<Item, LivingEntity> hit : hits.entrySet())
		{
			// The item leaves the map and the world before igniting, so it cannot hit twice.
			TimedEntity data = items.remove(hit.getKey());
			hit.getKey().remove();
			ignite(hit.getValue(), data);
		}
	}

	private void ignite(LivingEntity target, TimedEntity data)
	{
		// Damage goes through DamageManager with no projectile, the CUSTOM cause, no knockback and
		// no critical; damage of zero or less skips this step.
		if (data.getDamage() > 0)
			PlayerUtils.getEvolution().getDamageManager().damage(target, data.getEntity(), null, DamageCause.CUSTOM, data.getDamage(), true, false, false, EntityUtil.getName(data.getEntity()), data.getLabel());

		// Seconds become ticks and a longer fire is kept: 2.5 seconds gives 50 ticks, but a target
		// already burning for 80 ticks keeps 80.
		target.setFireTicks(Math.max(target.getFireTicks(), (int) (data.getBurnTime() * 20.0D)));
	}
}
