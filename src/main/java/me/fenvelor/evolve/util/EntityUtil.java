/*
 * Static helpers over Bukkit entities: a ground check, a name lookup that tries the player name,
 * then the custom name, then the entity type, and a radius scan whose results carry a linear
 * falloff.
 */
package me.fenvelor.evolve.util;

import java.util.HashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class EntityUtil {

	public static boolean isOnGround(Entity entity) {
		return entity.isOnGround();
	}

	public static String getName(LivingEntity entity) {
		if (entity instanceof Player) {
			return ((Player) entity).getName();
		}
		if (entity.getCustomName() != null) {
			return entity.getCustomName();
		}
		return entity.getType().name();
	}

	public static String getDisplayName(LivingEntity entity) {
		if (entity instanceof Player) {
			return ((Player) entity).getDisplayName();
		}
		// Non-players fall back to getName, so the custom name comes first and the type name after
		// it.
		return getName(entity);
	}

	// Living entities within the radius, each with a factor from 1 at the centre down to 0 at the edge
	public static HashMap<LivingEntity, Double> getNearbyEntities(Location location, double radius) {
		HashMap<LivingEntity, Double> entities = new HashMap<LivingEntity, Double>();
		for (Entity current : location.getWorld().getEntities()) {
			if (!(current instanceof LivingEntity)) {
				continue;
			}
			LivingEntity entity = (LivingEntity) current;
			// Creative and spectator players are left out of the result, so nothing scaled by this
			// map reaches them.
			if (entity instanceof Player) {
				GameMode mode = ((Player) entity).getGameMode();
				if (mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR) {
					continue;
				}
			}
			double distance = location.distance(entity.getLocation());
			if (distance < radius) {
				// The factor falls linearly with distance: with radius 4 and distance 1 it is
				// 0.75. An entity exactly on the radius is excluded because the test is strict,
				// and a zero radius returns nothing.
				entities.put(entity, 1.0D - distance / radius);
			}
		}
		return entities;
	}
}
