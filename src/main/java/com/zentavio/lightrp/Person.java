/*
 * Keeps the role-play state of one online player (cash, bank balance and bank inventory, job,
 * jail, wanted and warrant flags, licences, money printers, vote menu) and also handles the Bukkit
 * events that change that state. Every handler finds the acting Person through getPerson over
 * LightRP.people instead of reading its own fields, so a Person built with the no-argument
 * constructor can act as the listener. Job tools are told apart by the level of an unsafe
 * DURABILITY enchantment that loadJobItems puts on each one, and the door, car, arrest, search and
 * printer handlers test those levels. Cash and bank changes are written to the players table at
 * once by saveCash, while the bank inventory is turned into a string by saveBank and parsed back
 * by loadBank. Job cooldowns, jail sentences and warrants run on scheduler tasks whose handles are
 * kept in fields so they can be cancelled.
 */
package com.zentavio.lightrp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class Person implements Listener {
	// Primary Declarations
	private Player player;
	/**
	 * Cash on hand; setCash writes it, together with the bank balance, to the database on every
	 * change.
	 */
	private int money;
	/**
	 * Set through setSearching; while true, setJail and onPlayerMove cancel the search scheduler.
	 */
	private Boolean searching = false;
	/**
	 * getBWList and addToList select this list only for the name "wl", in any case.
	 */
	private List<String> wl;
	private int bank;
	/**
	 * bankinv is filled by loadBank and turned into a string by saveBank; foundItems is the
	 * 36-slot "Illegal Items" menu whose raw slots 34 and 35 onInventoryClick treats as confiscate
	 * and close.
	 */
	private Inventory bankinv, foundItems;
	private SearchScheduler ss;
	/**
	 * Rebuilt by updateVotes with one row of nine slots for each vote the player may join.
	 */
	private Inventory voteMenu;
	/**
	 * Cleared by changeJob when a cooldown is configured, and set true again by the cd timer once
	 * the cooldown has run out.
	 */
	private Boolean canChangeJob = true;
	private Boolean inJail = false;
	/**
	 * Starts as LightRP.defaultJob and is swapped only through forceJob.
	 */
	Job job;
	private Boolean usingATM = false;
	/**
	 * Returned or extended for every list name other than "wl".
	 */
	private List<String> bl;
	/**
	 * Snapshot of the inventory taken by setJail(true) and put back when setJail(false) releases
	 * the player.
	 */
	private ItemStack[] jailInv;
	BukkitTask ct;
	/**
	 * Cooldown timer started by changeJob; it cancels itself through this field once the cooldown
	 * is over.
	 */
	private BukkitTask cd;
	private Boolean hasSwordLicense = false, hasDrugLicense = false,
			hasBowLicense = false;
	/**
	 * Release task scheduled by setJail(true); cancelled on release and on death so it cannot fire
	 * later.
	 */
	private BukkitTask jailTimer;
	private Boolean pickingLock = false;
	/**
	 * Counts timer runs since the last job change; changeJob shows the cooldown minus this count
	 * as the seconds left.
	 */
	private int jobChangeCooldownElasped = 0;
	private LockPickScheduler lps;
	/**
	 * isWanted is kept by setWanted and read when an arrest pays a reward; hasWarrant is kept by
	 * setWarrant and lets a battering ram open a private door this person owns.
	 */
	private Boolean isWanted = false, hasWarrant = false;
	/**
	 * Printers this player has placed; onBlockPlace checks its size against LightRP.maxPrinters.
	 */
	private final List<Printer> moneyPrinters = new ArrayList<Printer>();
	/**
	 * Expiry task of the current warrant, cancelled when setWarrant(false) runs.
	 */
	BukkitTask ws;
	
	/**
	 * player must not be null, since the schedulers are built for it and updateVotes reads its
	 * open inventory; the bank inventory is only filled later by loadBank.
	 */
	public Person(Player player, int money, List<String> bl, List<String> wl, int bank, Inventory bankinv) {
		this.player = player;
		this.money = money;
		this.wl = wl;
		this.bank = bank;
		this.bankinv = bankinv;
		this.bl = bl;
		this.foundItems = LightRP.server.createInventory(null, 36, "Illegal Items");
		job = LightRP.defaultJob;
		this.lps = new LockPickScheduler(player);
		this.ss = new SearchScheduler(player);
		updateVotes(); // Load all votes relevant to this player
	}
	/**
	 * Leaves the player and every other field without a default unset, so only code that resolves
	 * a Person through getPerson works on this instance.
	 */
	public Person() { }
	
	// Set Job
	@SuppressWarnings("deprecation")
	public void loadJobItems() {
		ItemStack newItem = null, newItem2 = null;
		// All players get keys
		newItem = new ItemStack(Material.STICK , 1);
		newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9004);
		player.getInventory().addItem(LightRP.setTags(newItem, "Keys", "Goes into key holes, not power outlets."));
		// Parse items configured for this job
		for (String item : job.getItems()) {
			if (item.equalsIgnoreCase("policestick")) { // Check for police stick
				newItem = new ItemStack(Material.BLAZE_ROD , 1);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
				player.getInventory().addItem(LightRP.setTags(newItem, "Police Baton", "Allows you to arrest/unarrest individuals."));
			} else if (item.equalsIgnoreCase("itemconfiscator")) {
				newItem = new ItemStack(Material.STICK , 1);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9005);
				player.getInventory().addItem(LightRP.setTags(newItem, "Item Confiscator", "Allows you to search individuals and confiscate illegal items."));
			} else if (item.equalsIgnoreCase("bowandarrow")){
				newItem = new ItemStack(Material.BOW, 1);
				newItem2 = new ItemStack(Material.ARROW, 1);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
				newItem.addEnchantment(Enchantment.ARROW_INFINITE, 1);
				newItem2.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
				player.getInventory().addItem(newItem);
				player.getInventory().addItem(newItem2);
			} else if (item.equalsIgnoreCase("unarreststick")) {
				newItem = new ItemStack(Material.STICK, 1);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9001);
				player.getInventory().addItem(LightRP.setTags(newItem, "Unarrest Baton", "Allows you to unarrest individuals."));
			} else if (item.equalsIgnoreCase("lockpick")) {
				newItem = new ItemStack(Material.STICK, 1);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9002);
				player.getInventory().addItem(LightRP.setTags(newItem, "Lock Pick", "For when you lose your keys."));
			} else if (item.equalsIgnoreCase("ram")) {
				newItem = new ItemStack(Material.STICK, 1);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9003);
				player.getInventory().addItem(LightRP.setTags(newItem, "Battering Ram", "For when someone else loses their keys."));
			} else if (item.contains("sword")) {
				item = item.replace("sword", "");
				item = item + "_sword";
				item = item.toUpperCase();
				if (Material.getMaterial(item) == null) {
					LightRP.log.warning("Item " + item + " does not exist for job " + job.getName() + "!");
				} else {
					newItem = new ItemStack(Material.getMaterial(item), 1);
					newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
					player.getInventory().addItem(newItem);
				}
			} else {
				// Every other entry goes through Material.matchMaterial; a name it cannot resolve
				// is logged and skipped instead of failing the whole load.
				if (Material.matchMaterial(item) == null) {
					LightRP.log.warning("Item " + item + " does not exist for job " + job.getName() + "!");
				} else {
					newItem = new ItemStack(Material.matchMaterial(item) , 1);
					newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
					player.getInventory().addItem(newItem);
				}
			}
		}
		// A configured armour name replaces the chestplate undyed; without one, a leather
		// chestplate is dyed in the job colour.
		if (job.getArmor() != null) {
			if (Material.matchMaterial(job.getArmor()) == null) {
				LightRP.log.warning("Armor " + job.getArmor() + " does not exist!");
			} else {
				newItem = new ItemStack(Material.matchMaterial(job.getArmor()) , 1);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
				player.getInventory().setChestplate(newItem);
			}
		} else {
			newItem = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
			newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
			player.getInventory().setChestplate(LightRP.setColor(newItem, LightRP.colors.get(job.getColorName())));
		}
		// Helmet, leggings and boots are always leather, dyed with the colour LightRP.colors maps
		// to the job's colour name.
		ItemStack newHelmet = new ItemStack(Material.LEATHER_HELMET, 1);
		newHelmet.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
		ItemStack newLeggings = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		newLeggings.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
		ItemStack newBoots = new ItemStack(Material.LEATHER_BOOTS, 1);
		newBoots.addUnsafeEnchantment(Enchantment.DURABILITY, 9000);
		player.getInventory().setHelmet(LightRP.setColor(newHelmet , LightRP.colors.get(job.getColorName())));
		player.getInventory().setLeggings(LightRP.setColor(newLeggings , LightRP.colors.get(job.getColorName())));
		player.getInventory().setBoots(LightRP.setColor(newBoots , LightRP.colors.get(job.getColorName())));
	}
	
	/**
	 * Applies the job only when no cooldown is running, and every successful change is announced
	 * to the whole server.
	 */
	public void changeJob(Job job) {
		// Make it even possible to change jobs
		if (canChangeJob) {
			forceJob(job);
			// With a cooldown of zero or less no timer is started and canChangeJob stays true.
			if (LightRP.jobChangeCooldown > 0) {
				canChangeJob = false;
				jobChangeCooldownElasped = 0;
				final Person p = this;
				// Each run adds one to the elapsed count. Example: with jobChangeCooldown 60, the
				// 60th run leaves 60 - 60 = 0, sets canChangeJob again and cancels the timer
				// through cd.
				cd = LightRP.server.getScheduler().runTaskTimer(
						LightRP.plugin, new Runnable() {
							@Override
							public void run() {
								p.jobChangeCooldownElasped += 1;
								if (LightRP.jobChangeCooldown - p.jobChangeCooldownElasped <= 0) {
									// The player can change jobs now
									p.canChangeJob = true;
									p.cd.cancel(); // Stop this loop from running
								}
							}
				}, LightRP.TICK_TIME, LightRP.TICK_TIME); // Run this function every second/20 ticks with an initial delay of 1 second
			}
			LightRP.server.broadcastMessage(player.getDisplayName() + ChatColor.BLUE
					+ " has become a(n) " + job.getColor()
					+ job.getName() + ChatColor.BLUE + ".");
		} else {
			// Example: cooldown 60 with 15 runs done tells the player "another 45 seconds".
			player.sendMessage(ChatColor.BLUE + "You can not change your job again for another " + (LightRP.jobChangeCooldown - jobChangeCooldownElasped) + " seconds.");
		}
	}
	
	/**
	 * Skips the cooldown; changeJob and the mayor's death both use it. Armour and the old job's
	 * items are removed before the job is swapped, and the new items are loaded last, so the old
	 * tools are gone first.
	 */
	public void forceJob(Job job) {
		player.getInventory().setArmorContents(null);
		clearJobItems(); // Remove items
		this.job = job;
		player.setDisplayName(job.getColor() + player.getName() + ChatColor.RESET);
		// The scoreboard must already have a team whose name is the job id.
		LightRP.scoreboard.getTeam(this.job.getId()).addPlayer(player);
		// Respawn player on job change
		if (LightRP.respawnOnJobChange) {
			// The teleport comes before loadJobItems, so the new gear is handed out at the spawn
			// point.
			player.teleport(player.getWorld().getSpawnLocation());
		}
		loadJobItems();
	}
	
	/**
	 * Linear search of LightRP.people by reference identity of the Player; returns null when no
	 * Person wraps it.
	 */
	public static Person getPerson(Player player) {
		for (Person p : LightRP.people) {
			// Walk the list of people for a Player match
			// If found, return the Person instance
			if (p.player == player) {
				return p;
			}
		}
		// If none found, return null
		return null;
	}
	
	/**
	 * Sorts right-clicks by target: signs registered as ATMs open banking, crafting blocks are
	 * blocked, enchantment tables act as printers, registered wooden doors react to keys and
	 * tools, and any other block or the air can trigger a drug. Left-clicking a printer breaks it.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	// If a player right clicks a sign, check if it is an ATM
	// sign, allow the player to access bank commands
	// PlayerInteractEvent
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		Person person = getPerson(player);
		// The player has right clicked a block
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Check if block is a sign
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign sign = (Sign) e.getClickedBlock().getState(); // Cast
				// Determine if the sign is an ATM
				if (LightRP.atms.contains(sign)) {
					// Allow player to use ATM
					if (!getPerson(player).usingATM) {
						// Check player's distance from sign
						if (player.getLocation().distance(sign.getLocation()) > 3) {
							player.sendMessage(ChatError.TOO_FAR);
						} else {
							getPerson(player).usingATM = true;
							player.sendMessage(ChatColor.BLUE + "You are now using an ATM.");
							player.sendMessage(ChatColor.BLUE + "Type /bank help for more information.");
							// Check for distance
							TaskScheduler ts = new TaskScheduler(player, sign);
							ts.scheduleTask(LightRP.server.getScheduler().runTaskTimer(LightRP.plugin, ts, 1, 1));
						}
					} else {
						player.sendMessage(ChatError.ALREADY_USING);
					}
				}
			} else {
				// Prevent use of crafting stations
				boolean isCraftingStation = e.getClickedBlock().getType() == Material.WORKBENCH
										  | e.getClickedBlock().getType() == Material.FURNACE
										  | e.getClickedBlock().getType() == Material.ANVIL
										  | e.getClickedBlock().getType() == Material.BREWING_STAND;
				if (isCraftingStation) {
					e.setCancelled(true);
				} else if (e.getClickedBlock().getType() == Material.ENCHANTMENT_TABLE) {
					// Every use of an enchantment table is cancelled, whether or not a printer is
					// registered on it.
					e.setCancelled(true);
					Printer p = LightRP.getPrinter(e.getClickedBlock());
					if (p != null) {
						// Only a stick at level 9005 (the confiscator) destroys the printer; any
						// other hand item collects its money.
						if (player.getItemInHand().getType() == Material.STICK & player.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9005) {
							p.delete();
							if (LightRP.confiscationReward > 0) {
								player.sendMessage(ChatColor.BLUE + "You have confiscated a money printer and earned " + ChatColor.GREEN + LightRP.confiscationReward + " " + LightRP.currency + ChatColor.BLUE + ".");
								person.setCash(person.getCash() + LightRP.confiscationReward);
							} else {
								player.sendMessage(ChatColor.BLUE + "You have confiscated a money printer.");
							}
						} else {
							// Collect money from printer
							if (p.getMoney() > 0) {
								// The amount is credited and shown before removeMoney empties the
								// printer, so the same value is read each time.
								person.setCash(person.getCash() + p.getMoney()); // Give player the money
								player.sendMessage(ChatColor.BLUE + "You have collected " + ChatColor.GREEN + p.getMoney() + " " + LightRP.currency + ChatColor.BLUE + ".");
								p.removeMoney(p.getMoney()); // Zero printer
							} else {
								player.sendMessage(ChatColor.BLUE + "That printer has no money!");
							}
						}
					}
				} else if (e.getClickedBlock().getType() == Material.WOODEN_DOOR) {
					if (LightRP.getDoor(e.getClickedBlock()) != null) {
						RegisteredDoor d = LightRP.getDoor(e.getClickedBlock());
						// Keys (9004) toggle the lock; a lock pick (8002 or 9002) starts picking a
						// locked door; the ram (9003) opens locked private doors; any other stick,
						// or no stick, is refused by a locked door.
						if (player.getItemInHand().getType() == Material.STICK & player.getItemInHand().containsEnchantment(Enchantment.DURABILITY)) {
							if (player.getItemInHand().getEnchantments().get(Enchantment.DURABILITY) == 9004) {
								e.setCancelled(true);
								// On a group door ("g") the key works only when the player's job
								// group matches the door's group; on a private door ("p") only
								// when the player is among its owners.
								if (d.getType().equalsIgnoreCase("g")) {
									if (getPerson(player).getJob().getGroup() != null) {
										if (getPerson(player).getJob().getGroup().equalsIgnoreCase(d.getGroup())) {
											d.setLocked(!d.getLocked());
											player.sendMessage(ChatColor.BLUE + "Door locked: " + d.getLocked());
										} else {
											player.sendMessage(ChatError.NO_TOUCHY);
										}
									} else {
										player.sendMessage(ChatError.NO_TOUCHY);
									}
								} else if (d.getType().equalsIgnoreCase("p")) {
									if (!d.getOwners().isEmpty()) {
										if (d.getOwners().contains(getPerson(player))) {
											d.setLocked(!d.getLocked());
											player.sendMessage(ChatColor.BLUE + "Door locked: " + d.getLocked());
										} else {
											player.sendMessage(ChatError.NO_TOUCHY);
										}
									} else {
										player.sendMessage(ChatError.NO_TOUCHY);
									}
								} else {
									player.sendMessage(ChatError.NO_TOUCHY);
								}
							} else if (player.getItemInHand().getEnchantments().get(Enchantment.DURABILITY) == 8002 | player.getItemInHand().getEnchantments().get(Enchantment.DURABILITY) == 9002) {
								if (d.getLocked()) {
									e.setCancelled(true);
									// No second pick task is started while the player is already
									// picking a lock.
									if (!person.getPickingLock()) person.getLockPickScheduler().scheduleTask(LightRP.server.getScheduler().runTaskTimer(LightRP.plugin, person.getLockPickScheduler(), 1, 1), e.getClickedBlock());
								}
							} else if (player.getItemInHand().getEnchantments().get(Enchantment.DURABILITY) == 9003) {
								// The ram opens a locked private door as soon as one owner holds a
								// warrant; both outcomes return at once.
								if (d.getType().equalsIgnoreCase("p") && d.getLocked()) {
									e.setCancelled(true);
									for (Person p : d.getOwners()) {
										if (p.hasWarrant) {
											player.getWorld().playSound(player.getLocation(), Sound.ZOMBIE_WOODBREAK, 1f, 0f);
											d.setLocked(false);
											return;
										}
									}
									player.sendMessage(ChatColor.BLUE + "You need a warrant!");
									return;
								} else if (d.getLocked()) {
									e.setCancelled(true);
									player.sendMessage(ChatError.LOCKED);
								}
							} else {
								if (d.getLocked()) {
									e.setCancelled(true);
									player.sendMessage(ChatError.LOCKED);
								}
							}
						} else {
							if (d.getLocked()) {
								e.setCancelled(true);
								player.sendMessage(ChatError.LOCKED);
							}
						}
					}
				} else {
					// The drug is found by the type of the item in hand and then used by the
					// clicking player.
					if (LightRP.getDrug(player.getItemInHand().getType()) != null) {
						Drug d = LightRP.getDrug(e.getItem().getType());
						d.use(player);
					}
				}
				
			}
		} else if (e.getAction() == Action.RIGHT_CLICK_AIR) {
			if (LightRP.getDrug(player.getItemInHand().getType()) != null) {
				Drug d = LightRP.getDrug(e.getItem().getType());
				d.use(player);
			}
		} else if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
			// Check for a broken printer table
			if (e.getClickedBlock().getType() == Material.ENCHANTMENT_TABLE & LightRP.getPrinter(e.getClickedBlock()) != null) {
				Printer p = LightRP.getPrinter(e.getClickedBlock());
				e.getClickedBlock().breakNaturally(new ItemStack(Material.IRON_PICKAXE)); // Give drop
				p.delete(); // Remove from system
			}
		}
	}
	
	/**
	 * Right-clicking a player with a release tool frees them from jail; right-clicking a horse
	 * turns it into a car or works its lock. A drug in hand is used after either branch.
	 */
	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
		Entity ent = e.getRightClicked();
		Player clicker = e.getPlayer();
		Person p = getPerson(clicker);
		if (ent instanceof Player) {
			// EVENT IS A PLAYER
			Player clicked = (Player) ent;
			// Check player's item in hand: the police baton or an unarrest stick
			if (clicker.getItemInHand().getType() == Material.BLAZE_ROD | clicker.getItemInHand().getType() == Material.STICK) {
				// Check if the police stick is enchanted
				if (clicker.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9000 |
						clicker.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9001 |
						clicker.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 8001) {
					// Determine if person is in jail
					if (getPerson(clicked).inJail()) {
						getPerson(clicked).setJail(false);
						clicker.sendMessage(ChatColor.BLUE + "You have released " + clicked.getDisplayName() + ChatColor.BLUE + " from jail!");
					} else {
						clicker.sendMessage(clicked.getDisplayName() + ChatColor.BLUE + " is not in jail!");
					}
				}
			}
		} else if (ent instanceof Horse) {
			// EVENT IS A HORSE
			Horse horse = (Horse) ent;
			// An unsaddled horse clicked with a saddle in hand becomes a Car owned by the clicker:
			// the saddle leaves the inventory, and the horse is tamed, mounted, given 30 health
			// and no jump strength.
			if (clicker.getItemInHand().getType() == Material.SADDLE & horse.getInventory().getSaddle() == null) {
				// The player is attempting to create a new car
				e.setCancelled(true);
				Car car = new Car(getPerson(clicker), horse);
				clicker.getInventory().removeItem(clicker.getItemInHand());
				horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
				horse.setVariant(Horse.Variant.HORSE);
				horse.setOwner(clicker);
				horse.setPassenger(clicker);
				horse.setMaxHealth(30);
				horse.setHealth(30);
				horse.setJumpStrength(0);
				horse.setAdult();
				LightRP.cars.add(car); // Add car to array
			} else if (clicker.getItemInHand().getType() == Material.STICK & LightRP.getCar(horse) != null) {
				Car car = LightRP.getCar(horse);
				if (clicker.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9004) {
					// Key
					e.setCancelled(true);
					if (car.getOwners().contains(getPerson(clicker))) {
						car.setLocked(!car.getLocked());
						clicker.sendMessage(ChatColor.BLUE + "Car locked: " + car.getLocked());
					} else {
						clicker.sendMessage(ChatError.NO_TOUCHY); // The player can't touch this!
					}
				} else if (clicker.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 8002 | clicker.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9002) {
					// Lockpick
					if (car.getLocked()) {
						e.setCancelled(true);
						if (!p.getPickingLock()) {
							p.getLockPickScheduler().scheduleTask(LightRP.server.getScheduler().runTaskTimer(LightRP.plugin, p.getLockPickScheduler(), 1, 1), car);
						}
					}
				} else if (car.getLocked()) {
					e.setCancelled(true);
					clicker.sendMessage(ChatError.LOCKED);
				}
			} else if (LightRP.getCar(horse) != null) {
				Car car = LightRP.getCar(horse);
				if (car.getLocked()) {
					e.setCancelled(true);
					clicker.sendMessage(ChatError.LOCKED);
				}
			}
		}
		// Check if user is using a drug
		if (LightRP.getDrug(clicker.getItemInHand().getType()) != null) {
			Drug d = LightRP.getDrug(clicker.getItemInHand().getType());
			d.use(clicker);
		}
	}
	
	/**
	 * At HIGHEST priority these cancellations are decided after lower-priority listeners. The
	 * first branch that matches wins, so crafting and armour slots are locked whatever inventory
	 * is open.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInventoryClick(InventoryClickEvent e) {
		final Player player = (Player) e.getWhoClicked();
		
		if (e.getSlotType() == InventoryType.SlotType.CRAFTING) {
			// Prevent opening crafting menu
			e.setCancelled(true);
		} else if (e.getInventory().getTitle().equals("Car")) {
			// Prevent moving items on a car
			e.setCancelled(true);
		} else if (e.getSlotType() == InventoryType.SlotType.ARMOR) {
			// Prevent players from moving
			// any armor
			e.setCancelled(true);
		} else if (e.getInventory().getTitle().equals("Bank")) {
			// Save bank after 5 ticks to
			// allow any inventory changes
			// to process before saving
			LightRP.server.getScheduler().scheduleSyncDelayedTask(LightRP.plugin,
					new Runnable() {
						public void run() {
							// The Person is looked up when the task runs, after the click has been
							// applied to the bank inventory.
							getPerson(player).saveBank();
						}
					}, 5);
		} else if (e.getInventory().getTitle().equals("Vote Menu")) {
			// Prevent taking items from the vote menu
			e.setCancelled(true);
			int clickedSlot = e.getSlot();
			if (clickedSlot == -999) {
				// The player clicked outside the inventory
				return; // Do nothing
			}
			Inventory voteMenu = e.getInventory();
			// Check for a valid inventory slot
			if (e.getRawSlot() < voteMenu.getSize() && voteMenu.getItem(clickedSlot) != null) {
				// Check if this was a vote slot
				if (clickedSlot % 9 != 0) {
					// Calculate the vote position in the return array
					int arrayPos = clickedSlot / 9;
					// Retrieve this position's vote
					Vote v = LightRP.eligibleVotes(player).get(arrayPos);
					// Cast the player's vote
					v.castVote(player, (clickedSlot % 9) - 1);
					getPerson(player).updateVotes(); // Refresh GUI as people have now voted for different options
				}
			}
		} else if (e.getInventory().getTitle().equals("Illegal Items")) {
			e.setCancelled(true);
			// If click take items
			if (e.getRawSlot() == 34) {
				player.closeInventory();
				Player target = getPerson(player).getSearchScheduler().getTarget();
				for (ItemStack content : target.getInventory().getContents()) {
					if (content != null) {
						for (ItemStack illegal : getPerson(player).getSearchScheduler().getIllegalItems()) {
							if (illegal != null) {
								if (content.equals(illegal)) {
									// Every stack in the target's inventory that equals a flagged
									// item is removed.
									target.getInventory().remove(content);
								}
							}
						}
					}
				}
				if (LightRP.confiscationReward > 0) {
					// Workout reward
					int reward = LightRP.rewardPerItem ? LightRP.confiscationReward * getPerson(player).getSearchScheduler().getIllegalItems().size() : LightRP.confiscationReward;
					getPerson(player).setCash(getPerson(player).getCash() + reward);
					player.sendMessage(ChatColor.BLUE + "Items confiscated. You have been rewarded " + ChatColor.GREEN + reward + " " + LightRP.currency + ChatColor.BLUE + ".");
				} else {
					player.sendMessage(ChatColor.BLUE + "Items confiscated.");
				}
				target.sendMessage(player.getDisplayName() + ChatColor.BLUE + " has confiscated your illegal items.");
			} else if (e.getRawSlot() == 35) {
				player.closeInventory();
			}
		}
	}
	
	public void loadBank() {
		List<ItemStack> items = new ArrayList<ItemStack>();
		List<String> bankitems = new ArrayList<String>();
		// The bankinv column holds comma-separated records of the form
		// MATERIAL:count:damage:enchants. Enchants are NAME-level pairs joined by ";", or "0" when
		// there are none, which contains no "-" and is skipped.
		try (PreparedStatement ps = LightRP.stat.getConnection().prepareStatement("SELECT `bankinv` FROM `players` WHERE `name`=?;")) {
			ps.setString(1, player.getName());
			ResultSet rs = ps.executeQuery();
			// An empty column leaves the list empty, and the bank inventory is then cleared by
			// setContents.
			if (rs.next() && !rs.getString(1).isEmpty()) {
				// Add items to array
				for (String s : rs.getString(1).split(",")) {
					bankitems.add(s);
				}
			}
		} catch (SQLException ex) {
			// On a database error the list stays empty, so the bank inventory is emptied as well.
			ex.printStackTrace();
		}
		
		// Parse each item for loading
		for (String bank : bankitems) {
			ItemStack stack;
			String id = bank.split(":")[0];
			// Example record "DIAMOND_SWORD:1:12:DAMAGE_ALL-2" gives one diamond sword with damage
			// 12 and enchantment DAMAGE_ALL at level 2.
			int count = Integer.parseInt(bank.split(":")[1]);
			Short dmg = Short.parseShort(bank.split(":")[2]);
			stack = new ItemStack(Material.getMaterial(id) , count, dmg);
			String ench = bank.split(":")[3];
			if (ench.contains("-")) {
				// The item has enchants
				for (String s : ench.split(";")) {
					Enchantment e = Enchantment.getByName(s.split("-")[0]);
					int lvl = Integer.parseInt(s.split("-")[1]);
					stack.addUnsafeEnchantment(e, lvl);
				}
			}
			// Apply name if illegal item
			if (stack.getEnchantmentLevel(Enchantment.DURABILITY) >= 8000) {
				shipmentLoop: for (Shipment sh : LightRP.shipments) {
					for (ItemStack shipmentItem : sh.getItems()) {
						if (shipmentItem.getEnchantmentLevel(Enchantment.DURABILITY) == stack.getEnchantmentLevel(Enchantment.DURABILITY)) {
							stack = LightRP.setTags(stack, sh.getName(), sh.getDesc());
							break shipmentLoop;
						}
					}
				}
			}
			items.add(stack); // Add this item to list
		}
		// Set inventory
		bankinv.setContents(items.toArray(new ItemStack[items.size()]));
	}
	
	/**
	 * Both balances are written in one update; setCash and setBankCash each call this after every
	 * change.
	 */
	public void saveCash() {
		// Save money to db
		try (PreparedStatement ps = LightRP.stat.getConnection().prepareStatement("UPDATE `players` SET `money`=?, `bank`=? WHERE `name`=?;")) {
			ps.setString(1, String.valueOf(money));
			ps.setString(2, String.valueOf(bank));
			ps.setString(3, player.getName());
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Writes the comma-separated format loadBank reads. Example: one stack of 3 diamonds without
	 * enchants becomes "DIAMOND:3:0:0". Empty slots are skipped, and an empty bank writes an empty
	 * string.
	 */
	public void saveBank() {
		String inventory = "";
		// Loop through all items in bank
		for (ItemStack item : bankinv.getContents()) {
			if (item != null) {
				// The enum name written here is what Material.getMaterial reads back in loadBank.
				String name = item.getType().toString();
				int amt = item.getAmount();
				Short dmg = item.getDurability();
				String enchants = "0";
				// Get enchants
				for (Enchantment e : item.getEnchantments().keySet()) {
					if (enchants == "0") {
						enchants = e.getName() + "-" + item.getEnchantments().get(e);
					} else {
						enchants += ";" + e.getName() + "-" + item.getEnchantments().get(e);
					}
				}
				if (inventory == "") {
					inventory = name + ":" + amt + ":" + dmg + ":" + enchants;
				} else {
					inventory += "," + name + ":" + amt + ":" + dmg + ":" + enchants;
				}
			}
		}

		try (PreparedStatement ps = LightRP.stat.getConnection().prepareStatement("UPDATE `players` SET `bankinv`=? WHERE `name`=?;")) {
			ps.setString(1, inventory);
			ps.setString(2, player.getName());
			ps.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every stack that Job.isJobItem accepts; armour is cleared separately by forceJob.
	 */
	public void clearJobItems() {
		for (ItemStack item : player.getInventory().getContents()) {
			// Cycle through all player's items
			if (item != null) {
				if (Job.isJobItem(item)) {
					player.getInventory().remove(item);
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerDropItem(final PlayerDropItemEvent e) {
		// Prevent job items from being thrown on ground
		if (Job.isJobItem(e.getItemDrop().getItemStack())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent e) {
		// Prevent job items from being picked up off ground
		if (Job.isJobItem(e.getItem().getItemStack())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		Player pl = e.getEntity();
		Person p = getPerson(pl);
		Random r = new Random();
		// Get Random Death Message
		e.setDeathMessage(pl.getDisplayName() + ChatColor.BLUE + " " + LightRP.deathMessages[r.nextInt(LightRP.deathMessages.length)] + ".");
		// Check if the mayor died
		if (p.getJob().getId().equalsIgnoreCase("mayor")) {
			e.setDeathMessage(pl.getDisplayName() + ChatColor.BLUE + ", the mayor, has been assassinated!");
			p.forceJob(LightRP.defaultJob);
			if (LightRP.lockDown) {
				LightRP.lockDown = false;
				LightRP.lockTask.cancel();
				LightRP.server.broadcastMessage(ChatColor.BLUE + "The lock down has ended.");
			}
		}
		// This also removes the default-job items forceJob just gave a mayor; onPlayerRespawn
		// loads the job items again.
		p.clearJobItems();
		if (p.inJail()) {
			// The flag is cleared and the release timer cancelled directly, so none of
			// setJail(false)'s message, teleport or inventory restore happens.
			p.inJail = false;
			p.jailTimer.cancel();
		}
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		Player pl = e.getPlayer();
		Person p = getPerson(pl);
		p.loadJobItems(); // Load job items
	}
	
	@EventHandler
	public void onProjectileLaunch(ProjectileLaunchEvent e) {
		if (e.getEntity().getShooter() != null && e.getEntity().getShooter() instanceof Player) {
			Player player = (Player) e.getEntity().getShooter();
			if (Job.isJobItem(player.getItemInHand())) {
				if (player.getItemInHand().getType() == Material.EGG | player.getItemInHand().getType() == Material.SNOW_BALL) {
					// Resetting a thrown egg or snowball job item to 2 keeps the job's throwable
					// from being used up.
					player.getItemInHand().setAmount(2); // Set to 2 on launch
				}
			}
		}
	}
	
	/**
	 * Every cash change costs one database write through saveCash.
	 */
	public void setCash(int m) {
		money = m;
		saveCash();
	}
	
	public void setBankCash(int m) {
		bank = m; // Set bank balance
		saveCash(); // Save to db
	}
	
	public int getCash() {
		return money; // Return player cash
	}
	
	/**
	 * Builds one row per eligible vote, a multiple of 9 slots as Bukkit requires. An open vote
	 * menu is closed first and reopened 5 ticks later with the new contents. With no eligible
	 * votes it returns, leaving the previous menu unchanged and a closed menu not reopened.
	 */
	public void updateVotes() {
		Boolean reopen = false;
		if (player.getOpenInventory().getTitle().equals("Vote Menu")) { // Allow update on GUI
			player.closeInventory(); // Close inventory
			reopen = true;
		}
		// Get eligible votes
		List<Vote> eligibleVotes = LightRP.eligibleVotes(player);
		// Make sure they are eligible to vote
		if (eligibleVotes.size() > 0) {
			voteMenu = LightRP.server.createInventory(player, eligibleVotes.size() * 9, "Vote Menu");
		} else {
			return;
		}
		// Update inventory
		int count = eligibleVotes.size();
		for (int i = 0; i < count; i++) {
			Vote v = eligibleVotes.get(i);
			ItemStack voteItem;
			// Votes of type Other show their title as the head's name; every other type shows the
			// vote's player name, with the title as the description.
			if (v.getType() == VoteType.Other) {
				voteItem = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				voteItem = LightRP.setTags(voteItem, v.getTitle(), null);
			} else {
				voteItem = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				voteItem = LightRP.setTags(voteItem, v.getPlayer().getDisplayName(), v.getTitle());
			}
			voteMenu.setItem(9 * i, voteItem);
			int optionCount = v.getOptions().length;
			for (int j = 0; j < optionCount; j++) {
				ItemStack option = new ItemStack(Material.REDSTONE_TORCH_ON, 1);
				option = LightRP.setTags(option, v.getOptions()[j], null);
				// Option j sits in column j + 1, so columns 1 to 8 hold the options, matching the
				// slot arithmetic in onInventoryClick.
				voteMenu.setItem((9 * i) + (j + 1), option);
			}
		}
		if (reopen) {
			LightRP.server.getScheduler().scheduleSyncDelayedTask(LightRP.plugin, new Runnable() {
				@Override
				public void run() {
					player.openInventory(voteMenu); // Open the inventory back up
				}
			}, 5);
		}
	} 
	
	public int getBankCash() {
		return bank; // Return player bank balance
	}
	
	public Inventory getBank() {
		return bankinv; // Return bank inventory
	}
	
	public Player getPlayer() {
		return player; // Return player
	}
	
	/**
	 * Any name other than "wl", in any case, returns bl.
	 */
	public List<String> getBWList(String list) {
		if (list.equalsIgnoreCase("wl")) {
			return wl; // Return wl
		} else {
			return bl;
		}
	}
	
	public void addToList(String list, String o) {
		if (list.equalsIgnoreCase("wl")) {
			wl.add(o); // Add to wl
		} else {
			bl.add(o);
		}
	}
	
	public Job getJob() {
		return job;
	}
	
	public Inventory getVoteMenu(){
		return voteMenu;
	}
	
	public Boolean isUsingATM() {
		return usingATM;
	}
	
	public void setUsingATM(Boolean b) {
		usingATM = b;
	}
	
	/**
	 * A level-9000 blaze rod hit jails the target instead of damaging them, a level-9005 stick hit
	 * starts a search, and any other hit is cancelled when either player is in jail.
	 */
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		Entity ent = e.getEntity();
		Entity damagerEnt = e.getDamager();
		if (ent instanceof Player & damagerEnt instanceof Player) {
			Player target = (Player) ent;
			Player damager = (Player) damagerEnt;
			if (damager.getItemInHand().getType() == Material.BLAZE_ROD) {
				if (damager.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9000) {
					e.setCancelled(true);
					if (!getPerson(target).inJail()) {
						getPerson(target).setJail(true); // Jail target
						damager.sendMessage(ChatColor.BLUE + "You have sent " + target.getDisplayName() + ChatColor.BLUE + " to jail!");
						// The wanted flag is cleared only when a reward is paid, so with
						// wantedArrestReward at 0 the target stays wanted.
						if (getPerson(target).isWanted && LightRP.wantedArrestReward > 0) {
							getPerson(target).setWanted(false);
							getPerson(damager).setCash(getPerson(damager).getCash() + LightRP.wantedArrestReward);
							damager.sendMessage(ChatColor.BLUE + "You have earned " + ChatColor.GREEN + LightRP.wantedArrestReward + " " + LightRP.currency + ChatColor.BLUE + " for arresting a wanted person.");
						}
					} else {
						damager.sendMessage(target.getDisplayName() + ChatColor.BLUE + " is already in jail!");
					}
				}
			} else if (damager.getItemInHand().getType() == Material.STICK & damager.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9005) {
				e.setCancelled(true);
				getPerson(damager).getSearchScheduler().scheduleTask(LightRP.server.getScheduler().runTaskTimer(LightRP.plugin, getPerson(damager).getSearchScheduler(), 1, 1), target);
			} else if (getPerson(target).inJail() | getPerson(damager).inJail()) {
				e.setCancelled(true);
			}
		}
	}
	
	public Boolean inJail() {
		return inJail; // Return true|false: is player currently in jail
	}
	
	/**
	 * Both directions do nothing when the state is already set. Jailing schedules release after
	 * jailTime * TICK_TIME ticks (jailTime 120 with 20-tick units gives 2400 ticks), sends the
	 * player to a random jail if any are set, stores and clears the inventory, and stops any lock
	 * pick or search.
	 */
	public void setJail(Boolean b) {
		final Person p = this;
		if (b) {
			if (!inJail) {
				jailTimer = LightRP.server.getScheduler().runTaskLater(
						LightRP.plugin, new Runnable() {
							@Override
							public void run() {
								p.setJail(false); // Release the player when the time is up
							}
				}, LightRP.jailTime * LightRP.TICK_TIME);
				inJail = true;
				player.sendMessage(ChatColor.BLUE + "You have been sent to jail!");
				if (!LightRP.jails.isEmpty()) {
					Random r = new Random();
					int i = r.nextInt(LightRP.jails.size());
					player.teleport(LightRP.jails.get(i)); // Send player to jail
				}
				// Take items off player
				jailInv = player.getInventory().getContents(); // Store player inventory
				player.getInventory().clear();
				if (pickingLock) {
					lps.cancelTask(false);
				}
				if (searching) {
					ss.cancelTask(false);
				}
			}
		} else {
			if (inJail) {
				inJail = false;
				// Cancelling here also covers the case where the release task itself called
				// setJail(false).
				jailTimer.cancel();
				player.sendMessage(ChatColor.BLUE + "You have been released from jail!");
				player.teleport(player.getWorld().getSpawnLocation()); // Send player to spawn
				player.getInventory().setContents(jailInv); // Add items back
			}
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		// Without lrp.editworld, only enchantment tables can be broken; breaking one that is a
		// registered printer deletes the printer.
		if (e.getBlock().getType() != Material.ENCHANTMENT_TABLE & !(e.getPlayer().hasPermission("lrp.editworld"))) {
			e.setCancelled(true);
		} else if (e.getBlock().getType() == Material.ENCHANTMENT_TABLE & LightRP.getPrinter(e.getBlock()) != null) {
			// Printer has been broken
			LightRP.getPrinter(e.getBlock()).delete();
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		if (e.getBlock().getType() != Material.ENCHANTMENT_TABLE & !(e.getPlayer().hasPermission("lrp.editworld"))) {
			e.setCancelled(true);
		} else {
			if (e.getBlock().getType() == Material.ENCHANTMENT_TABLE) {
				Player player = e.getPlayer();
				Person person = getPerson(player);
				// A maxPrinters of 0 means no limit. Example: with maxPrinters 3, placing a fourth
				// table is cancelled.
				if (person.getPrinters().size() < LightRP.maxPrinters | LightRP.maxPrinters == 0) {
					Printer printer = new Printer(e.getBlock(), person);
					person.addPrinter(printer);
				} else {
					player.sendMessage(ChatColor.BLUE + "You have reached the maximum allowed money printers.");
					e.setCancelled(true);
				}
			}
		}
	}
	
	public void addPrinter(Printer p) {
		moneyPrinters.add(p);
	}
	
	public void removePrinter(Printer p) {
		moneyPrinters.remove(p);
	}
	
	public List<Printer> getPrinters() {
		return moneyPrinters;
	}

	public Boolean getPickingLock() {
		return pickingLock;
	}
	
	public void setPickingLock(Boolean b) {
		pickingLock = b;
	}
	
	public LockPickScheduler getLockPickScheduler() {
		return lps;
	}
	
	@EventHandler 
	public void onPlayerMove(PlayerMoveEvent e) {
		Player pl = e.getPlayer();
		Person p = getPerson(pl);
		if (p != null) {
			if (p.getPickingLock()) p.getLockPickScheduler().cancelTask(false);
			else if (p.isSearching()) p.getSearchScheduler().cancelTask(false);
		}
	}
	
	/**
	 * Each call broadcasts a message and adds this person to LightRP.wanted or removes it.
	 */
	public void setWanted(Boolean b) {
		isWanted = b; // Set wanted status
		if (b) {
			LightRP.wanted.add(this);
			LightRP.server.broadcastMessage(player.getDisplayName() + ChatColor.BLUE + " is wanted by the police! Please alert police to anyone you believe may be the suspect.");
		} else {
			LightRP.wanted.remove(this);
			LightRP.server.broadcastMessage(player.getDisplayName() + ChatColor.BLUE + " is no longer wanted.");
		}
	}
	
	/**
	 * A granted warrant expires after warrantTimeOut * TICK_TIME ticks through a task that calls
	 * setWarrant(false), which removes the entry, cancels ws and announces the expiry.
	 */
	public void setWarrant(Boolean b) {
		hasWarrant = b;
		if (b) {
			LightRP.warrants.add(this); // Add player
			final Person p = this;
			ws = LightRP.server.getScheduler().runTaskLater(LightRP.plugin, new Runnable() {
				@Override
				public void run() {
					p.setWarrant(false);					
				}
			}, LightRP.warrantTimeOut * LightRP.TICK_TIME);
			LightRP.server.broadcastMessage(ChatColor.BLUE + "A warrant has been granted for " + player.getDisplayName() + ChatColor.BLUE + ". The government asks for your cooperation.");
		} else {
			LightRP.warrants.remove(this);
			if (ws != null) {
				ws.cancel(); // Cancel the timer
			}
			LightRP.server.broadcastMessage(ChatColor.BLUE + "The warrant for " + player.getDisplayName() + ChatColor.BLUE + " has expired.");
		}
	}
	
	public Boolean getWanted() {
		return isWanted; // Is player wanted by the law
	}
	
	public Boolean getWarrant() {
		return hasWarrant; // Does player have a warrant
	}
	
	public Boolean hasBowLicense() {
		return hasBowLicense;
	}
	
	public Boolean hasDrugLicense() {
		return hasDrugLicense;
	}
	
	public Boolean hasSwordLicense() {
		return hasSwordLicense;
	}
	
	/**
	 * These overloads share their names with the getters above; the Boolean argument sets the
	 * licence.
	 */
	public void hasBowLicense(Boolean b) {
		hasBowLicense = b;
	}
	
	public void hasDrugLicense(Boolean b) {
		hasDrugLicense = b;
	}
	
	public void hasSwordLicense(Boolean b) {
		hasSwordLicense = b;
	}
	
	public void setSearching(Boolean searching) {
		this.searching = searching;
	}
	
	public Boolean isSearching() {
		return this.searching;
	}
	
	/**
	 * Returns the 36-slot "Illegal Items" inventory created in the constructor.
	 */
	public Inventory getSearchMenu() {
		return foundItems;
	}
	
	public SearchScheduler getSearchScheduler() {
		return ss;
	}
}
