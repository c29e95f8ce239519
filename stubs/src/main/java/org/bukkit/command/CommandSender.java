// Stand-in (stubs/) for Bukkit's CommandSender: a player or the console. Not the real API.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	void sendMessage(String[] messages);

	boolean hasPermission(String name);
}
