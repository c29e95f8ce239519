// Stand-in (stubs/) for an item lying in the world. Not the real API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;

	public Item(World world, Location location, ItemStack stack) {
		super(world, location);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	@Override
	public EntityType getType() {
		return EntityType.DROPPED_ITEM;
	}
}
