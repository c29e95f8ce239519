// Stand-in (stubs/) for the Bukkit server: one world, the online players, the scheduler, events,
// scoreboard and the plugin, loaded from its jar by plugin.yml with a class loader of its own at each
// enable. What players, the console and everybody are sent is printed as "[name] text". Not the real API.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final File pluginJar;
	private final World world = new World("world", this);
	private final List<Player> players = new ArrayList<Player>();
	private final Set<String> banned = new HashSet<String>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private JavaPlugin plugin;
	private URLClassLoader loader;

	/** The console: it has every permission. */
	public final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			print("console", message);
		}

		@Override
		public void sendMessage(String[] messages) {
			for (String m : messages) sendMessage(m);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(File pluginJar, PrintStream out) {
		this.pluginJar = pluginJar;
		this.out = out;
	}

	public void print(String who, String message) {
		out.println("[" + who + "] " + ChatColor.stripColor(message));
	}

	public void report(String what, Throwable e) {
		print("server", what + ": " + e);
		e.printStackTrace();
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayerExact(String name) {
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name)) return p;
		}
		return null;
	}

	/** The online player whose name starts with the given one and is the shortest such, or null. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player p : players) {
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || p.getName().length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	public OfflinePlayer getOfflinePlayer(final String name) {
		return new OfflinePlayer() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public void setBanned(boolean ban) {
				if (ban) banned.add(name.toLowerCase());
				else banned.remove(name.toLowerCase());
			}

			@Override
			public Player getPlayer() {
				return getPlayerExact(name);
			}
		};
	}

	public Inventory createInventory(Player owner, int size, String title) {
		// The owner is dropped and any size is taken, unlike Bukkit, where the owner becomes the
		// inventory's holder and a size that is not a multiple of 9 throws
		// IllegalArgumentException.
		return new Inventory(size, title);
	}

	public void broadcastMessage(String message) {
		// Printed once rather than sent to each online player as Bukkit does, and nothing is
		// returned where Bukkit returns the number of players reached.
		print("broadcast", message);
	}

	public <T extends Event> T callEvent(T event) {
		return pluginManager.callEvent(event);
	}

	/** Loads the plugin from its jar afresh and enables it. */
	@SuppressWarnings("unchecked")
	public void enable() {
		try {
			loader = new URLClassLoader(new URL[] { pluginJar.toURI().toURL() }, Server.class.getClassLoader());
			Map<String, Object> description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = new Yaml().load(in);
			}
			commands.clear();
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
			for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
				Map<String, Object> details = c.getValue() == null ? new HashMap<String, Object>() : c.getValue();
				Command command = new Command(c.getKey(), details.containsKey("usage") ? details.get("usage").toString() : "");
				commands.put(c.getKey().toLowerCase(), command);
				Object aliases = details.get("aliases");
				for (Object alias : aliases instanceof List ? (List<Object>) aliases : aliases == null ? new ArrayList<Object>() : Arrays.asList(aliases)) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
			String name = description.get("name").toString();
			plugin = (JavaPlugin) Class.forName(description.get("main").toString(), true, loader).getDeclaredConstructor().newInstance();
			plugin.init(this, name, new File("plugins", name), loader);
			print("server", "Enabling " + name);
			plugin.onEnable();
		} catch (Exception | LinkageError e) {
			report("Error occurred while enabling " + pluginJar, e);
			disable();
		}
	}

	/** Disables the plugin, stops its tasks and handlers and lets its classes go. */
	public void disable() {
		if (plugin != null) {
			print("server", "Disabling " + plugin.getName());
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				report("Error occurred while disabling " + plugin.getName(), e);
			}
			scheduler.cancelTasks(plugin);
			pluginManager.unregisterEvents(plugin);
			plugin = null;
		}
		try {
			if (loader != null) loader.close();
		} catch (IOException e) {
			report("Could not close the plugin's class loader", e);
		}
		loader = null;
	}

	public Player join(String name) {
		if (banned.contains(name.toLowerCase()) || getPlayerExact(name) != null) {
			print("server", name + " may not join: banned or already online");
			return null;
		}
		Player player = new Player(this, name);
		players.add(player);
		world.getEntities().add(player);
		PlayerJoinEvent e = callEvent(new PlayerJoinEvent(player, name + " joined the game"));
		if (e.getJoinMessage() != null) broadcastMessage(e.getJoinMessage());
		return player;
	}

	public void quit(Player player) {
		PlayerQuitEvent e = callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
		players.remove(player);
		player.remove();
		if (e.getQuitMessage() != null) broadcastMessage(e.getQuitMessage());
	}

	/** Runs a command line (without the slash) for a player or the console, by plugin.yml's names and aliases. */
	public void dispatch(CommandSender sender, String line) {
		String[] parts = line.trim().split("\\s+");
		String label = parts[0].toLowerCase();
		Command command = commands.get(label);
		if (command == null || plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(parts, 1, parts.length)) && !command.getUsage().isEmpty()) {
				sender.sendMessage(command.getUsage().replace("<command>", label));
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			report("Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), e);
		}
	}
}
