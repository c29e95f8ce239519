// Stand-in (stubs/) for a Bukkit block state, equal by its block's world and position. Not the real API.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((BlockState) o).block.equals(block);
	}

	@Override
	public int hashCode() {
		return block.hashCode();
	}
}
