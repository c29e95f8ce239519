// Stand-in (stubs/) for Bukkit's OfflinePlayer: a player by name, online or not. Not the real API.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	void setBanned(boolean banned);

	/** The online player of that name, or null. */
	Player getPlayer();
}
