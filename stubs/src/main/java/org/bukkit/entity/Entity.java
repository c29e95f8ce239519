// Stand-in (stubs/) for a Bukkit entity: an id, a world and a place. Not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {
	private final World world;
	private final int id;
	private Location location;

	protected Entity(World world, Location location) {
		this.world = world;
		this.id = world.nextEntityId();
		this.location = location;
	}

	public abstract EntityType getType();

	public int getEntityId() {
		return id;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public void remove() {
		world.getEntities().remove(this);
	}

	/** Riding is not kept in the stand-in. */
	public boolean setPassenger(Entity passenger) {
		return true;
	}

	/** The other entities of the world within x, y and z of this one on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			Location l = e.getLocation();
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}
}
