// Stand-in (stubs/) for the plugin statistics service's client: it is created and started, and sends
// nothing. Not the real library.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	/** Nothing is sent, so nothing starts. */
	public boolean start() {
		return false;
	}
}
