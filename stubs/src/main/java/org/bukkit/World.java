// Stand-in (stubs/) for a Bukkit world: blocks by position (air where none was set) and its entities,
// all in memory. Not the real API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;

public class World {
	private final String name;
	private final Server server;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private int lastEntityId = 0;
	private final Thread mainThread = Thread.currentThread();

	public World(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		Material m = blocks.get(x + "," + y + "," + z);
		return m == null ? Material.AIR : m;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, type);
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, 0, 0);
	}

	/** The host keeps its entities to the main thread; here another thread is refused. */
	public List<Entity> getEntities() {
		if (Thread.currentThread() != mainThread) throw new IllegalStateException("Asynchronous entity access!");
		return entities;
	}

	public int nextEntityId() {
		return ++lastEntityId;
	}

	/** Only horses are spawned by the plugin and the console. */
	public Entity spawnEntity(Location loc, EntityType type) {
		Horse horse = new Horse(this, loc);
		entities.add(horse);
		server.print("world", "horse " + horse.getEntityId() + " spawns at " + loc);
		return horse;
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		server.print("world", "sound " + sound + " at " + loc);
	}
}
