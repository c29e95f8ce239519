// Stand-in (stubs/) for a player's inventory: 36 slots and four armour slots. Not the real API.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	/** Boots, leggings, chestplate, helmet. */
	private final ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	/** null empties the armour slots. */
	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) setArmor(i, items == null ? null : items[i]);
	}

	private void setArmor(int i, ItemStack item) {
		armor[i] = item == null ? null : item.clone();
	}

	public void setBoots(ItemStack item) {
		setArmor(0, item);
	}

	public void setLeggings(ItemStack item) {
		setArmor(1, item);
	}

	public void setChestplate(ItemStack item) {
		setArmor(2, item);
	}

	public void setHelmet(ItemStack item) {
		setArmor(3, item);
	}
}
