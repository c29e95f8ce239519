// Stand-in (stubs/) for Bukkit's enchantments: those the plugin gives. Not the real API.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
	public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static Enchantment getByName(String name) {
		for (Enchantment e : new Enchantment[] { DURABILITY, ARROW_INFINITE }) {
			if (e.name.equals(name)) return e;
		}
		return null;
	}
}
