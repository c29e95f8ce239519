// Stand-in (stubs/) for a horse's inventory: its saddle slot. Not the real API.
package org.bukkit.inventory;

public class HorseInventory extends Inventory {
	public HorseInventory() {
		super(2, "Horse");
	}

	public ItemStack getSaddle() {
		return getItem(0);
	}

	public void setSaddle(ItemStack saddle) {
		setItem(0, saddle);
	}
}
