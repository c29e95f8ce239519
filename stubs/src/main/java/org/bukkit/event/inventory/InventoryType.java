// Stand-in (stubs/) for Bukkit's inventory types and slot types. Not the real API.
package org.bukkit.event.inventory;

public enum InventoryType {
	;

	public enum SlotType {
		CONTAINER, ARMOR, CRAFTING
	}
}
