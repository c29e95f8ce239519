// Stand-in (stubs/) for a Bukkit inventory: slots holding item stacks. Stacks are copied in and handed
// out live, and getContents returns a copy of the slot array. Not the real API.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return slots.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item == null ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] items) {
		for (int i = 0; i < slots.length; i++) setItem(i, i < items.length ? items[i] : null);
	}

	public void clear() {
		for (int i = 0; i < slots.length; i++) slots[i] = null;
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) return i;
		}
		return -1;
	}

	/** Fills similar stacks up to 64, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(items[i]) && slots[s].getAmount() < 64) {
					int moved = Math.min(amount, 64 - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + moved);
					amount -= moved;
				}
			}
			int free;
			while (amount > 0 && (free = firstEmpty()) >= 0) {
				ItemStack part = items[i].clone();
				part.setAmount(Math.min(amount, 64));
				amount -= part.getAmount();
				slots[free] = part;
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	/** Empties every slot whose stack equals the given one. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) slots[i] = null;
		}
	}

	/** Takes away the amount of each given stack from similar stacks; returns what was not found. */
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack wanted = items[i].clone();
			int amount = wanted.getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(wanted)) {
					int taken = Math.min(amount, slots[s].getAmount());
					amount -= taken;
					slots[s].setAmount(slots[s].getAmount() - taken);
					if (slots[s].getAmount() == 0) slots[s] = null;
				}
			}
			if (amount > 0) {
				wanted.setAmount(amount);
				left.put(i, wanted);
			}
		}
		return left;
	}
}
