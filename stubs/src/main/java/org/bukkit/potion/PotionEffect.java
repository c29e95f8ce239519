// Stand-in (stubs/) for a potion effect: a type, a duration in ticks and a level. Not the real API.
package org.bukkit.potion;

import org.bukkit.entity.Player;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		if (type == null) throw new IllegalArgumentException("effect type cannot be null");
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getDuration() {
		return duration;
	}

	public boolean apply(Player player) {
		return player.addPotionEffect(this);
	}

	@Override
	public String toString() {
		return type + ":" + duration + "t:" + amplifier;
	}
}
