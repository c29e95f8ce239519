// Stand-in (stubs/) for the event: a player clicks a slot of the open view. Not the real API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final InventoryType.SlotType slotType;
	private final int slot, rawSlot;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, int slot, int rawSlot) {
		this.view = view;
		this.slotType = slotType;
		this.slot = slot;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}

	/** The top inventory of the view. */
	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	public int getSlot() {
		return slot;
	}

	public int getRawSlot() {
		return rawSlot;
	}
}
