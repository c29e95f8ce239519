// Stand-in (stubs/) for a Bukkit event. Every event here can be cancelled; the server then leaves out the
// state change the event stands for. Not the real API.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
