// Stand-in (stubs/) for the state of a sign block. Not the real API.
package org.bukkit.block;

public class Sign extends BlockState {
	public Sign(Block block) {
		super(block);
	}
}
