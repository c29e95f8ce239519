// Stand-in (stubs/) for Bukkit's sounds: those the plugin plays. Not the real API.
package org.bukkit;

public enum Sound {
	ZOMBIE_WOOD, ZOMBIE_WOODBREAK, DRINK, EAT
}
