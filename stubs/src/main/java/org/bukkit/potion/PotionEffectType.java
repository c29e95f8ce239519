// Stand-in (stubs/) for Bukkit's potion effect types. Not the real API.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, JUMP, CONFUSION, REGENERATION, BLINDNESS, NIGHT_VISION, HUNGER, WEAKNESS, POISON;

	public String getName() {
		return name();
	}

	/** By name in any case, or null. */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType t : values()) {
			if (t.name().equalsIgnoreCase(name)) return t;
		}
		return null;
	}
}
