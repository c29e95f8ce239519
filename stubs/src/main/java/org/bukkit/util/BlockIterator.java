// Stand-in (stubs/) for Bukkit's BlockIterator: the blocks along a player's view from the eyes, up to a
// distance. Not the real API.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockIterator implements Iterator<Block> {
	private final List<Block> blocks = new ArrayList<Block>();
	private int next = 0;

	public BlockIterator(Player player, int maxDistance) {
		Location eye = player.getEyeLocation();
		Location to = player.getLookingAt();
		// With nothing looked at, the ray runs along +Z, unlike Bukkit's eye direction.
		double dx = 0, dy = 0, dz = 1;
		if (to != null) {
			double len = eye.distance(to);
			dx = (to.getX() - eye.getX()) / len;
			dy = (to.getY() - eye.getY()) / len;
			dz = (to.getZ() - eye.getZ()) / len;
		}
		for (double d = 0; d <= maxDistance; d += 0.05) {
			Block b = eye.getWorld().getBlockAt(new Location(eye.getWorld(), eye.getX() + dx * d, eye.getY() + dy * d, eye.getZ() + dz * d));
			if (blocks.isEmpty() || !blocks.get(blocks.size() - 1).equals(b)) blocks.add(b);
		}
	}

	@Override
	public boolean hasNext() {
		return next < blocks.size();
	}

	@Override
	public Block next() {
		return blocks.get(next++);
	}
}
