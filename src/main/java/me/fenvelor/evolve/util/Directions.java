package me.fenvelor.evolve.util;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/**
 * Class to help with direction related methods
 */
public class Directions {

    /**
     * Find the direction from one location to another,
     *
     * @param from the location in which the search starts from
     * @param to the location to go to
     * @return the normalized direction from the first location to the second
     */
    public static Vector direction(Location from, Location to) {
        return direction(from.toVector(), to.toVector());
    }

    /**
     * Find the direction from one vector to another,
     *
     * @param from the vector in which the search starts from
     * @param to the vector to go to
     * @return the direction in which the first vector needs to move to find
     * the second
     */
    public static Vector direction(Vector from, Vector to) {
        return to.subtract(from).normalize();
    }

    /**
     * Find the X,Z direction from one vector to another
     *
     * @param from the vector in which the search starts from
     * @param to the vector to go to
     * @return the direction the first vector needs to move to find the second
     */
    public static Vector horizontalDirection(Vector from, Vector to) {
        return to.subtract(from).setY(0).normalize();
    }

    /**
     * Finds the horizontal direction in which an entity should travel to find
     * the other entity
     *
     * @param from the entity in which the search starts from
     * @param to the entity to go to
     * @return the direction in which the searching entity needs to move to find
     * the other entity
     */
    public static Vector direction(Entity from, Entity to) {
        return horizontalDirection(from.getLocation().toVector(), to.getLocation().toVector());
    }
}
