// Stand-in (stubs/) for a thrown egg or snowball. Not the real API.
package org.bukkit.entity;

public class Projectile extends Entity {
	private final Player shooter;
	private final EntityType type;

	public Projectile(Player shooter, EntityType type) {
		super(shooter.getWorld(), shooter.getLocation());
		this.shooter = shooter;
		this.type = type;
	}

	public Player getShooter() {
		return shooter;
	}

	@Override
	public EntityType getType() {
		return type;
	}
}
