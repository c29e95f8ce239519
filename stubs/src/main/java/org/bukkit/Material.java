// Stand-in (stubs/) for Bukkit's item and block types: those the plugin and its config name. Not the real API.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, SIGN_POST, WALL_SIGN, WOODEN_DOOR, WORKBENCH, FURNACE, ANVIL,
	BREWING_STAND, ENCHANTMENT_TABLE, STICK, BLAZE_ROD, BOW, ARROW, SADDLE, MONSTER_EGG, SKULL_ITEM,
	REDSTONE_TORCH_ON, REDSTONE_TORCH_OFF, CARROT_STICK, EGG, SNOW_BALL, IRON_PICKAXE, WOOD_SWORD,
	STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS,
	LEATHER_BOOTS, CHAINMAIL_CHESTPLATE, IRON_CHESTPLATE, GOLD_CHESTPLATE, DIAMOND_CHESTPLATE, SUGAR,
	BREAD;

	/** By exact name, or null. */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) return m;
		}
		return null;
	}

	/** By name in any case, with spaces or dashes for underscores, or null. */
	public static Material matchMaterial(String name) {
		return name == null ? null : getMaterial(name.toUpperCase().replaceAll("[ -]", "_"));
	}
}
