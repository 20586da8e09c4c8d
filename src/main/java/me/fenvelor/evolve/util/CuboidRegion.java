/*
 * Holds two opposite corners of an axis-aligned box and derives its lowest and highest corner on
 * each axis, optionally as Locations in the stored world. Corners come either as bare vectors with
 * no world, or from two Locations whose coordinates are copied into vectors.
 */
package me.fenvelor.evolve.util;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class CuboidRegion
{

	private World world;
	private Vector corner1;
	private Vector corner2;
	
	/**
	 * Set only by the Location constructor, so both getters return null for vector-built regions.
	 */
	private Location location1, location2;
	
	public CuboidRegion(Vector corner1, Vector corner2)
	{
		this(null, corner1, corner2);
	}

	private CuboidRegion(World world, Vector corner1, Vector corner2)
	{
		this.world = world;
		this.corner1 = corner1;
		this.corner2 = corner2;
	}
	
	public CuboidRegion(World world, Location location1, Location location2)
	{
		this.world = world;
		this.location1 = location1;
		this.location2 = location2;
		this.corner1 = location1.toVector();
		this.corner2 = location2.toVector();
	}
	
	/**
	 * Each axis is compared separately, so corners (5,1,9) and (2,7,3) give (2,1,3).
	 */
	public Vector getMinimum()
	{
		return new Vector(
				Math.min(corner1.getX(), corner2.getX()), 
				Math.min(corner1.getY(), corner2.getY()), 
				Math.min(corner1.getZ(), corner2.getZ())
				);
	}
	
	public Vector getMaximum()
	{
		return new Vector(
				Math.max(corner1.getX(), corner2.getX()), 
				Math.max(corner1.getY(), corner2.getY()), 
				Math.max(corner1.getZ(), corner2.getZ()) 
			);
	}
	
	/**
	 * A region built from vectors has a null world, so these Locations carry no world.
	 */
	public Location getMaximumLocation() { return toLocation(world, getMaximum()); }
	public Location getMinimumLocation() { return toLocation(world, getMinimum()); }
	
	public Location getLocation1() { return this.location1; }
	public Location getLocation2() { return this.location2; }
	
	public static Location toLocation(World world,Vector vec)
	{
		return new Location(world, vec.getX(), vec.getY(), vec.getZ());
	}
	
}
