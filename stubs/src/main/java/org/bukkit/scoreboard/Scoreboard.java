// Stand-in (stubs/) for a scoreboard: its teams by name. Not the real API.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
	private final Map<String, Team> teams = new LinkedHashMap<String, Team>();

	/**
	 * A null name gives null here, unlike Bukkit, which throws.
	 */
	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	public Team getPlayerTeam(OfflinePlayer player) {
		for (Team t : teams.values()) {
			if (t.members.contains(player.getName())) return t;
		}
		return null;
	}
}
