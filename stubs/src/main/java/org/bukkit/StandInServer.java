// The stand-in server's console (stubs/): a plain stand-in for the host, not a game. It reads one action a
// line (see README.md), fires the event the real server would fire for it, and makes the change the real
// server makes when the event is not cancelled. It stops at "stop" or at the end of the input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.EnumSet;
import java.util.concurrent.CompletableFuture;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class StandInServer {
	/** Blocks that a right click uses, when the click is not cancelled. */
	private static final EnumSet<Material> USABLE = EnumSet.of(Material.WOODEN_DOOR, Material.WORKBENCH, Material.FURNACE,
			Material.ANVIL, Material.BREWING_STAND, Material.ENCHANTMENT_TABLE);

	private final Server server;
	private final World world;

	public StandInServer(File pluginJar, PrintStream out) {
		server = new Server(pluginJar, out);
		world = server.getWorld("world");
	}

	public Server getServer() {
		return server;
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(new File(args.length > 0 ? args[0] : "plugin/target/LightRP.jar"), System.out);
		s.server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && s.perform(line)) {
		}
		s.server.disable();
	}

	/** Performs one action; false at "stop". */
	public boolean perform(String line) {
		String[] t = line.trim().split("\\s+");
		if (t[0].isEmpty() || t[0].startsWith("#")) return true;
		server.print("server", "> " + line.trim());
		try {
			return act(line.trim(), t);
		} catch (RuntimeException e) {
			server.report("Could not perform '" + line.trim() + "'", e);
			return true;
		}
	}

	private String rest(String line, int words) {
		String[] parts = line.split("\\s+", words + 1);
		return parts.length > words ? parts[words] : "";
	}

	private int num(String s) {
		return Integer.parseInt(s);
	}

	private Block block(String[] t, int i) {
		return world.getBlockAt(num(t[i]), num(t[i + 1]), num(t[i + 2]));
	}

	private Material material(String name) {
		Material m = Material.matchMaterial(name);
		if (m == null) throw new IllegalArgumentException("no material " + name);
		return m;
	}

	private Player player(String name) {
		Player p = server.getPlayerExact(name);
		if (p == null) throw new IllegalArgumentException("no player " + name + " is online");
		return p;
	}

	/** A player by name, or any other entity by its id. */
	private Entity entity(String target) {
		Player p = server.getPlayerExact(target);
		if (p != null) return p;
		for (Entity e : world.getEntities()) {
			if (String.valueOf(e.getEntityId()).equals(target)) return e;
		}
		throw new IllegalArgumentException("no entity " + target);
	}

	private String name(Entity e) {
		return e instanceof Player ? ((Player) e).getName() : e.getType().name().toLowerCase() + " " + e.getEntityId();
	}

	private ItemStack held(Player p) {
		return p.getInventory().getItem(p.getHeldItemSlot());
	}

	private ItemStack holding(Player p) {
		if (held(p) == null) throw new IllegalStateException(p.getName() + " holds nothing");
		return held(p);
	}

	/** Uses up one of the held stack. */
	private void useOne(Player p) {
		ItemStack held = held(p);
		if (held.getAmount() > 1) held.setAmount(held.getAmount() - 1);
		else p.setItemInHand(null);
	}

	private InventoryView menu(Player p) {
		InventoryView view = p.getOpenInventory();
		if (view.getTitle().equals("container.crafting")) throw new IllegalStateException(p.getName() + " has no menu open");
		return view;
	}

	private boolean act(String line, String[] t) {
		switch (t[0]) {
		case "stop":
			return false;
		case "join":
			server.join(t[1]);
			return true;
		case "quit":
			server.quit(player(t[1]));
			return true;
		case "op":
			player(t[1]).setOp(true);
			return true;
		case "perm":
			player(t[1]).addPermission(t[2]);
			return true;
		case "console":
			server.dispatch(server.console, rest(line, 1).substring(1));
			return true;
		case "tick":
			for (int i = num(t[1]); i > 0; i--) server.getScheduler().tick();
			return true;
		case "reload":
			server.disable();
			server.enable();
			return true;
		case "block":
			block(t, 1).setType(material(t[4]));
			return true;
		case "spawn":
			world.spawnEntity(new Location(world, num(t[2]), num(t[3]), num(t[4])), EntityType.HORSE);
			return true;
		case "give":
			player(t[1]).getInventory().addItem(new ItemStack(material(t[2]), t.length > 3 ? num(t[3]) : 1));
			return true;
		case "damage":
			Entity hurt = entity(t[1]);
			if (!server.callEvent(new EntityDamageEvent(hurt)).isCancelled()) server.print("world", name(hurt) + " is hurt");
			return true;
		case "kill":
			kill(entity(t[1]));
			return true;
		case "inv":
			inventory(player(t[1]));
			return true;
		case "status":
			Entity shown = entity(t[1]);
			if (!(shown instanceof Player)) {
				server.print("status", shown.toString());
				return true;
			}
			Player s = (Player) shown;
			StringBuilder effects = new StringBuilder();
			for (PotionEffect e : s.getActivePotionEffects()) effects.append(" ").append(e);
			server.print("status", s.getName() + " at " + s.getLocation() + ", shown as " + ChatColor.stripColor(s.getDisplayName())
					+ ", team " + server.getScoreboardManager().getMainScoreboard().getPlayerTeam(s) + ", effects" + effects
					+ ", op " + s.isOp());
			return true;
		default:
			return playerAct(line, t, player(t[0]));
		}
	}

	private boolean playerAct(String line, String[] t, Player p) {
		if (t[1].startsWith("/")) {
			server.dispatch(p, rest(line, 1).substring(1));
			return true;
		}
		ItemStack held = held(p);
		switch (t[1]) {
		case "say":
			// The host fires chat off its main thread
			AsyncPlayerChatEvent chat = CompletableFuture.supplyAsync(() -> server.callEvent(new AsyncPlayerChatEvent(p, rest(line, 2)))).join();
			// The event's format and recipients are not used: the line is always "<display name>
			// message" for everybody, unlike Bukkit, which formats the message with the event's
			// format and sends it only to the event's recipients.
			if (!chat.isCancelled()) server.broadcastMessage("<" + p.getDisplayName() + "> " + chat.getMessage());
			break;
		case "hold":
			p.setHeldItemSlot(num(t[2]));
			break;
		case "tp":
			// A plain move event with no from or to is fired, where Bukkit's teleport fires a
			// PlayerTeleportEvent carrying both, so a listener cannot change the destination here.
			if (!server.callEvent(new PlayerMoveEvent(p)).isCancelled()) p.teleport(new Location(world, num(t[2]), num(t[3]), num(t[4])));
			break;
		case "look":
			p.lookAt(new Location(world, num(t[2]) + 0.5, num(t[3]) + 0.5, num(t[4]) + 0.5));
			break;
		case "place":
			Block placed = block(t, 2);
			Material before = placed.getType();
			placed.setType(holding(p).getType());
			if (server.callEvent(new BlockPlaceEvent(placed, p)).isCancelled()) {
				placed.setType(before);
			} else {
				useOne(p);
				server.print("world", p.getName() + " places the " + placed.getType() + " at " + placed.getLocation());
			}
			break;
		case "break":
			Block broken = block(t, 2);
			if (!server.callEvent(new BlockBreakEvent(broken, p)).isCancelled()) {
				server.print("world", p.getName() + " breaks the " + broken.getType() + " at " + broken.getLocation());
				broken.setType(Material.AIR);
			}
			break;
		case "sign":
			Block written = block(t, 2);
			if (!(written.getState() instanceof Sign)) throw new IllegalArgumentException("no sign at " + written.getLocation());
			SignChangeEvent sign = server.callEvent(new SignChangeEvent(written, p, new String[] { rest(line, 5), "", "", "" }));
			if (!sign.isCancelled()) server.print("world", "the sign reads " + String.join(" | ", sign.getLines()));
			break;
		case "right":
			if (t[2].equals("air")) {
				server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, held, null));
				break;
			}
			Block clicked = block(t, 2);
			if (server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, held, clicked)).isCancelled()) break;
			if (USABLE.contains(clicked.getType())) {
				server.print("world", p.getName() + " uses the " + clicked.getType() + " at " + clicked.getLocation());
			} else if (held != null && held.getType() == Material.MONSTER_EGG && held.getDurability() == EntityType.HORSE.getTypeId()) {
				useOne(p);
				world.spawnEntity(new Location(world, clicked.getX(), clicked.getY() + 1, clicked.getZ()), EntityType.HORSE);
			}
			break;
		case "left":
			server.callEvent(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, held, block(t, 2)));
			break;
		case "hit":
			Entity target = entity(t[2]);
			if (!server.callEvent(new EntityDamageByEntityEvent(p, target)).isCancelled()) server.print("world", p.getName() + " hits " + name(target));
			break;
		case "use":
			Entity used = entity(t[2]);
			if (!server.callEvent(new PlayerInteractEntityEvent(p, used)).isCancelled() && used instanceof Horse) {
				server.print("world", p.getName() + " rides " + name(used));
			}
			break;
		case "click":
			click(p, t[2]);
			break;
		case "put":
			InventoryView view = menu(p);
			int slot = num(t[2]);
			if (!server.callEvent(new InventoryClickEvent(view, SlotType.CONTAINER, slot, view.getTopInventory().getSize() + slot)).isCancelled()) {
				view.getTopInventory().addItem(p.getInventory().getItem(slot));
				p.getInventory().setItem(slot, null);
			}
			break;
		case "close":
			p.closeInventory();
			break;
		case "drop":
			if (!server.callEvent(new PlayerDropItemEvent(p, new Item(world, p.getLocation(), holding(p)))).isCancelled()) {
				p.setItemInHand(null);
				server.print("world", p.getName() + " drops " + held);
			}
			break;
		case "pickup":
			ItemStack found = new ItemStack(material(t[2]), 1);
			if (num(t[3]) > 0) found.addUnsafeEnchantment(Enchantment.DURABILITY, num(t[3]));
			if (!server.callEvent(new PlayerPickupItemEvent(p, new Item(world, p.getLocation(), found))).isCancelled()) {
				p.getInventory().addItem(found);
				server.print("world", p.getName() + " picks up " + found);
			}
			break;
		case "throw":
			if (holding(p).getType() != Material.EGG && held.getType() != Material.SNOW_BALL) throw new IllegalStateException("only eggs and snowballs are thrown");
			EntityType thrown = held.getType() == Material.EGG ? EntityType.EGG : EntityType.SNOWBALL;
			if (!server.callEvent(new ProjectileLaunchEvent(new Projectile(p, thrown))).isCancelled()) {
				server.print("world", p.getName() + " throws " + held.getType());
				useOne(p);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown action " + t[1]);
		}
		return true;
	}

	/** A click on a slot of the open menu takes its item; a click on the armour takes the chestplate off. */
	private void click(Player p, String where) {
		if (where.equals("crafting")) {
			server.callEvent(new InventoryClickEvent(p.getOpenInventory(), SlotType.CRAFTING, 1, 1));
		} else if (where.equals("armor")) {
			if (!server.callEvent(new InventoryClickEvent(p.getOpenInventory(), SlotType.ARMOR, 38, 6)).isCancelled()) {
				ItemStack[] armor = p.getInventory().getArmorContents();
				if (armor[2] != null) p.getInventory().addItem(armor[2]);
				p.getInventory().setChestplate(null);
				server.print("world", p.getName() + " takes off the chestplate");
			}
		} else {
			InventoryView view = menu(p);
			int slot = num(where);
			if (!server.callEvent(new InventoryClickEvent(view, SlotType.CONTAINER, slot, slot)).isCancelled() && view.getTopInventory().getItem(slot) != null) {
				p.getInventory().addItem(view.getTopInventory().getItem(slot));
				view.getTopInventory().setItem(slot, null);
			}
		}
	}

	private void kill(Entity e) {
		if (e instanceof Player) {
			Player p = (Player) e;
			PlayerDeathEvent death = server.callEvent(new PlayerDeathEvent(p, p.getName() + " died"));
			if (death.getDeathMessage() != null) server.broadcastMessage(death.getDeathMessage());
			// The player is moved to spawn before the respawn event and a respawn location set by
			// a listener is not used, unlike Bukkit, where the event decides where the player
			// appears.
			p.teleport(world.getSpawnLocation());
			server.callEvent(new PlayerRespawnEvent(p));
		} else {
			server.print("world", name(e) + " dies");
			server.callEvent(new EntityDeathEvent(e));
			e.remove();
		}
	}

	private void inventory(Player p) {
		Inventory inv = p.getInventory();
		server.print("inv", p.getName() + " holds slot " + p.getHeldItemSlot());
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) != null) server.print("inv", i + ": " + inv.getItem(i));
		}
		for (ItemStack a : p.getInventory().getArmorContents()) {
			if (a != null) server.print("inv", "armor: " + a);
		}
		InventoryView view = p.getOpenInventory();
		server.print("inv", "open: " + view.getTitle());
		for (int i = 0; i < view.getTopInventory().getSize(); i++) {
			if (view.getTopInventory().getItem(i) != null) server.print("inv", "menu " + i + ": " + view.getTopInventory().getItem(i));
		}
	}
}
