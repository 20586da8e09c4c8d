package me.fenvelor.evolve.util;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class Velocity {

    /**
     * applies a (vertical) velocity to an entity in the direction the entity
     * is facing
     *
     * @param entity the entity to apply velocity to
     * @param factor the (horizontal) velocity factor
     * @param velocityY additional height boost
     * @param maxY the maximum launch height
     * @param negativeVelocity whether or not a small extra upward boost
     * should be added when the entity passes the EntityUtil check
     */
    public static void applyVelocity(Entity entity, double factor, double velocityY, double maxY, boolean negativeVelocity) {
        applyVelocity(entity, entity.getLocation().getDirection(), factor, false, 0.0, velocityY, maxY, negativeVelocity);
    }

    /**
     * applies a (vertical) velocity to supplied entity in supplied velocity
     * direction
     *
     * @param entity the entity to apply velocity to
     * @param direction the direction in which to apply velocity in
     * @param factor the (horizontal) velocity factor
     * @param changeY whether or not the direction's height is replaced by
     * originalY before scaling
     * @param originalY original height velocity
     * @param velocityY additional height boost
     * @param maxY the maximum launch height
     * @param negativeVelocity whether or not a small extra upward boost
     * should be added when the entity passes the EntityUtil check
     */
    public static void applyVelocity(Entity entity, Vector direction, double factor, boolean changeY, double originalY, double velocityY, double maxY, boolean negativeVelocity) {
        boolean xNaN = Double.isNaN(direction.getX());
        boolean yNaN = Double.isNaN(direction.getY());
        boolean zNaN = Double.isNaN(direction.getZ());
        if (xNaN || yNaN || zNaN || direction.length() <= 0) {
            return;
        }
        if (changeY) {
            direction.setY(originalY);
        }
        direction.normalize();
        direction.multiply(factor);
        direction.setY(direction.getY() + velocityY);
        if (direction.getY() > maxY) {
            direction.setY(maxY);
        }
        if (negativeVelocity && EntityUtil.isOnGround(entity)) {
            direction.setY(direction.getY() + 0.2);
        }
        entity.setFallDistance(0f);
        entity.setVelocity(direction);
    }
}
