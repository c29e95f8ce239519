// Stand-in (stubs/) for Bukkit's Listener mark. Not the real API.
package org.bukkit.event;

public interface Listener {
}
