// Stand-in (stubs/) for a Bukkit item stack: type, amount, durability, enchantments and meta. Not the real API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Keeps type, amount, durability, enchantments and meta in plain fields; enchantments and meta are
 * copied in clone, and isSimilar compares everything but the amount.
 */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public void addUnsafeEnchantment(Enchantment e, int level) {
		enchantments.put(e, level);
	}

	public void addEnchantment(Enchantment e, int level) {
		// Any level and any item is accepted here, whereas Bukkit's addEnchantment throws
		// IllegalArgumentException when the level or item does not fit the enchantment.
		enchantments.put(e, level);
	}

	public boolean containsEnchantment(Enchantment e) {
		return enchantments.containsKey(e);
	}

	public int getEnchantmentLevel(Enchantment e) {
		Integer level = enchantments.get(e);
		return level == null ? 0 : level;
	}

	/** A copy of the enchantments and their levels. */
	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	/** A copy of the meta; leather armour has colour meta. */
	public ItemMeta getItemMeta() {
		if (meta != null) return meta.clone();
		// Air also gets a fresh meta here, where Bukkit gives null.
		return type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	/** Equal but for the amount. */
	public boolean isSimilar(ItemStack o) {
		return o != null && type == o.type && durability == o.durability && enchantments.equals(o.enchantments)
				&& getItemMeta().equals(o.getItemMeta());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, enchantments);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack c = (ItemStack) super.clone();
			c.enchantments = new LinkedHashMap<Enchantment, Integer>(enchantments);
			c.meta = meta == null ? null : meta.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		ItemMeta m = getItemMeta();
		return type + " x" + amount + " dur " + durability + " lvl " + getEnchantmentLevel(Enchantment.DURABILITY)
				+ (m.getDisplayName() == null ? "" : " \"" + m.getDisplayName() + "\"") + (m.getLore() == null ? "" : " lore " + m.getLore())
				+ (m instanceof LeatherArmorMeta ? " colour " + ((LeatherArmorMeta) m).getColor() : "");
	}
}
