// Stand-in (stubs/) for a horse: its saddle slot, owner and the settings the plugin gives it. Not the real API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.HorseInventory;

/**
 * Settings go into plain fields with no getters, and health takes any value, unlike Bukkit.
 */
public class Horse extends Entity {
	public enum Variant {
		HORSE
	}

	private final HorseInventory inventory = new HorseInventory();
	private Variant variant;
	private Player owner;
	private double maxHealth = 20, health = 20, jumpStrength = 0.7;
	private boolean adult;

	public Horse(World world, Location location) {
		super(world, location);
	}

	@Override
	public EntityType getType() {
		return EntityType.HORSE;
	}

	@Override
	public void remove() {
		if (getWorld().getEntities().contains(this)) {
			super.remove();
			getWorld().getServer().print("world", "horse " + getEntityId() + " is removed");
		}
	}

	public HorseInventory getInventory() {
		return inventory;
	}

	public void setVariant(Variant variant) {
		this.variant = variant;
	}

	public void setOwner(Player owner) {
		this.owner = owner;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void setJumpStrength(double jumpStrength) {
		this.jumpStrength = jumpStrength;
	}

	public void setAdult() {
		adult = true;
	}

	@Override
	public String toString() {
		return "horse " + getEntityId() + " at " + getLocation() + (variant == null ? "" : ", " + variant)
				+ (owner == null ? "" : ", owner " + owner.getName()) + ", health " + health + "/" + maxHealth
				+ ", jump " + jumpStrength + (adult ? ", adult" : "")
				+ (inventory.getSaddle() == null ? "" : ", saddled");
	}
}
