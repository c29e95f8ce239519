// Stand-in (stubs/) for a scoreboard team: its names and its members. Not the real API.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Scoreboard scoreboard;
	private final String name;
	private String displayName, prefix = "", suffix = "";
	final Set<String> members = new LinkedHashSet<String>();

	Team(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
		this.displayName = name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/** A player is in one team of a scoreboard at a time. */
	public void addPlayer(OfflinePlayer player) {
		Team old = scoreboard.getPlayerTeam(player);
		if (old != null) old.members.remove(player.getName());
		members.add(player.getName());
	}

	@Override
	public String toString() {
		return name + " (" + displayName + ", " + prefix + "name" + suffix + ")";
	}
}
