// Stand-in (stubs/) for Bukkit's entity types, with their old numeric ids. Not the real API.
package org.bukkit.entity;

public enum EntityType {
	PLAYER(-1), DROPPED_ITEM(1), EGG(7), SNOWBALL(11), HORSE(100);

	private final int id;

	EntityType(int id) {
		this.id = id;
	}

	public int getTypeId() {
		return id;
	}
}
