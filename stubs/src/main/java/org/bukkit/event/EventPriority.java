// Stand-in (stubs/) for Bukkit's handler priorities, in the order they are called. Not the real API.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
