// Stand-in (stubs/) for an online player: name, permissions, inventory, held slot, view direction, open
// menu and effects; what it is sent is printed by the server. Not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.BlockIterator;

public class Player extends Entity implements CommandSender, org.bukkit.OfflinePlayer {
	private final Server server;
	private final String name;
	private String displayName;
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final InventoryView craftingView = new InventoryView(this, new Inventory(5, "container.crafting"));
	private InventoryView openView;
	private int heldSlot;
	private Location lookingAt;
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

	public Player(Server server, String name) {
		super(server.getWorld("world"), server.getWorld("world").getSpawnLocation());
		this.server = server;
		this.name = name;
		this.displayName = name;
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name, message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages) sendMessage(m);
	}

	/** Operators have every permission, others those they were given. */
	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	@Override
	public void setBanned(boolean banned) {
		server.getOfflinePlayer(name).setBanned(banned);
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	/** Does nothing for a player who is no longer online. */
	public void kickPlayer(String message) {
		if (server.getPlayerExact(getName()) != this) return;
		sendMessage("Kicked: " + message);
		server.quit(this);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The held stack itself, or a new stack of air when the hand is empty. */
	public ItemStack getItemInHand() {
		ItemStack held = inventory.getItem(heldSlot);
		return held == null ? new ItemStack(Material.AIR, 0) : held;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(heldSlot, item);
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	/** Health is not kept in the stand-in. */
	public void setHealth(double health) {
	}

	/** Hunger is not kept in the stand-in. */
	public void setFoodLevel(int foodLevel) {
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		return true;
	}

	public List<PotionEffect> getActivePotionEffects() {
		return effects;
	}

	public Location getEyeLocation() {
		Location l = getLocation();
		return new Location(l.getWorld(), l.getX(), l.getY() + 1.62, l.getZ());
	}

	/** The point the player looks at, or null when looking straight ahead along z. */
	public Location getLookingAt() {
		return lookingAt;
	}

	public void lookAt(Location point) {
		lookingAt = point;
	}

	/** The first block that is not air along the view, or the last one looked through. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		BlockIterator it = new BlockIterator(this, maxDistance);
		Block b = null;
		while (it.hasNext()) {
			b = it.next();
			if (b.getType() != Material.AIR) break;
		}
		return b;
	}

	public InventoryView openInventory(Inventory inventory) {
		openView = new InventoryView(this, inventory);
		return openView;
	}

	public void closeInventory() {
		openView = null;
	}

	/** The open menu, or the player's own crafting view when none is open. */
	public InventoryView getOpenInventory() {
		return openView == null ? craftingView : openView;
	}
}
