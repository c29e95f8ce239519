/*
 * Runs a town-roleplay game mode: settings are read into static job, drug, shipment and group
 * lists, and doors, ATMs, jails and players are kept in a SQLite file. The static fields act as
 * shared state that other classes reach directly, and event handlers and commands read and change
 * them. onEnable must set plugin, server, log and scoreboard before reloadConfiguration runs,
 * because the loader uses each of them. Players become Person objects on join and leave the people
 * list on quit. Every command passes through the single onCommand dispatcher, and many of its
 * branches check the job's own perms list rather than server permissions.
 */
package com.zentavio.lightrp;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.BlockIterator;
import org.mcstats.Metrics;

public class LightRP extends JavaPlugin implements Listener {
	
	//API
	static List<Vote> votes = new ArrayList<Vote>();
	/**
	 * Set in onEnable before reloadConfiguration, which writes its warnings through it.
	 */
	static Logger log;
	/**
	 * Repeating lockdown broadcast. It is created when a lockdown starts and cancelled when the
	 * lockdown is toggled off or when a player whose job is the "mayor" job quits during one.
	 */
	static BukkitTask lockTask;
	
	// Importants
	Connection conn;
	/**
	 * The one shared Statement, created in onEnable. It runs the table creation, the jail query
	 * and every string-built insert and delete, and onDisable closes it.
	 */
	static Statement stat;
	/**
	 * Blue and green are the colours used for message text and for amounts.
	 */
	static ChatColor blue = ChatColor.BLUE;
	/**
	 * Assigned in onEnable so that static code and scheduled tasks can hand the plugin instance to
	 * the scheduler.
	 */
	static LightRP plugin;
	static Server server;
	/**
	 * The server's main scoreboard. reloadConfiguration registers one team per job id on it.
	 */
	static Scoreboard scoreboard;
	
	// Configuration
	int voteTimeout, salaryInterval, defaultMoney, ticketCost;
	/**
	 * Read as seconds. Each interval and timeout in this class is multiplied by TICK_TIME before
	 * it goes to the scheduler.
	 */
	static int lockPickTime;
	/**
	 * Twenty server ticks make one second, so a 30 second vote timeout is scheduled as 30 * 20 =
	 * 600 ticks.
	 */
	static final int TICK_TIME = 20;
	/**
	 * The license command only toggles a sword, bow or drug license when the matching value is
	 * "license", compared without regard to case.
	 */
	static String swordsIllegal, bowsIllegal, drugsIllegal, currency;
	static int maxPrinters, searchTime, confiscationReward, jobChangeCooldown;
	/**
	 * Boolean wrappers filled from config.getBoolean on each reload.
	 */
	static Boolean respawnOnJobChange, rewardPerItem;
	static int lotteryTimeOut, lotteryTicketCost;
	static int wantedArrestReward;
	int doorSellPrice;
	static int printerPayout, advertCost, jailTime, printerInterval, doorCost;
	static int warrantTimeOut;
	int wChatRadius, yChatRadius, nChatRadius;
	
	// Stuff
	static List<Car> cars = new ArrayList<Car>();
	/**
	 * True while a lockdown is running. The lockdown command and the quit handler toggle it
	 * together with lockTask.
	 */
	static Boolean lockDown = false;
	static List<Person> people = new ArrayList<Person>();
	static List<Person> wanted = new ArrayList<Person>();
	static List<Person> warrants = new ArrayList<Person>();
	/**
	 * Replaced with a new list on every reload, so online players are pointed at the new Job
	 * objects at the end of reloadConfiguration.
	 */
	static List<Job> jobs;
	static ChatColor green = ChatColor.GREEN;
	/**
	 * ChatColor enum names mapped to RGB values, filled once in onEnable. setColor can take these
	 * values for leather armour.
	 */
	static Map<String, Color> colors = new HashMap<String, Color>();
	static List<Drug> drugs;
	/**
	 * Jail spots loaded from the jails table and changed by addjail and deljail. deljail matches
	 * them with Location.equals.
	 */
	static List<Location> jails = new ArrayList<Location>();
	static List<RegisteredDoor> doors = new ArrayList<RegisteredDoor>();
	/**
	 * Sign states of registered ATMs. onBlockBreak checks membership with contains before it
	 * deletes the row.
	 */
	static List<Sign> atms = new ArrayList<Sign>();
	static List<Shipment> shipments;
	/**
	 * hints stays empty when the config has no hints key, and then onEnable never schedules the
	 * hint task.
	 */
	static String[] deathMessages, hints;
	String[] quitMessages, joinMessages;
	
	// Default job!
	static Job defaultJob;
	
	//Schedulers
	BukkitTask salaryScheduler;
	/**
	 * A single lottery object is reused for every lottery. Its getRunning flag stops a second
	 * lottery from starting while one is open.
	 */
	LotteryScheduler ls = new LotteryScheduler();
	
	// Hints
	static int hintInterval;
	
	/**
	 * Rebuilds all settings from config.yml. Drugs, groups and shipments load before jobs, because
	 * each job's shipment list is checked with shipmentExists and getDrug and its group is checked
	 * against Job.groups. Entries with bad items, effects or colours are logged and skipped or
	 * given a default, not rejected.
	 */
	public void reloadConfiguration(){
		// Reloads the config
		reloadConfig();
		// One FileConfiguration snapshot, read after reloadConfig, feeds every value below.
		FileConfiguration config = getConfig();
		
		maxPrinters = config.getInt("max-printers");
		respawnOnJobChange = config.getBoolean("respawn-on-job-change");
		jobChangeCooldown = config.getInt("job-change-cooldown");
		advertCost = config.getInt("advert-cost");
		bowsIllegal = config.getString("bows-illegal");
		swordsIllegal = config.getString("swords-illegal");
		drugsIllegal = config.getString("drugs-illegal");
		searchTime = config.getInt("search-time");
		confiscationReward = config.getInt("confiscation-reward");
		rewardPerItem = config.getBoolean("confiscation-reward-per-item");
		lotteryTimeOut = config.getInt("lottery-time-out");
		lotteryTicketCost = config.getInt("lottery-ticket-cost");
		wantedArrestReward = config.getInt("wanted-arrest-reward");
		lockPickTime = config.getInt("lock-pick-time");
		printerPayout = config.getInt("printer-payout");
		printerInterval = config.getInt("printer-interval");
		jailTime = config.getInt("jail-time");
		voteTimeout = config.getInt("vote-timeout");
		hintInterval = config.getInt("hint-interval");
		// isSet guards the case of no hints key, so hints becomes an empty array instead of being
		// read from a missing list.
		if(config.isSet("hints")) hints = config.getStringList("hints").toArray(new String[0]);
		else hints = new String[0];
		doorSellPrice = config.getInt("door-sell-price");
		doorCost = config.getInt("door-cost");
		// Fresh lists, so shipments, jobs and drugs removed from the config disappear on reload.
		shipments = new ArrayList<Shipment>();
		jobs = new ArrayList<Job>();
		defaultMoney = config.getInt("default-money");
		// Reads the same key as lotteryTicketCost. This instance copy is the one buyticket checks
		// against.
		ticketCost = config.getInt("lottery-ticket-cost");
		currency = config.getString("currency-name");
		salaryInterval = config.getInt("salary-interval");
		drugs = new ArrayList<Drug>();
		warrantTimeOut = config.getInt("warrant-time-out");
		deathMessages = config.getStringList("death-messages").toArray(new String[0]);
		quitMessages = config.getStringList("quit-messages").toArray(new String[0]);
		joinMessages = config.getStringList("join-messages").toArray(new String[0]);
		// The chat radii are block distances, used as half-sizes of the getNearbyEntities box.
		nChatRadius = config.getInt("normal-chat-radius");
		yChatRadius = config.getInt("yell-chat-radius");
		wChatRadius = config.getInt("whisper-chat-radius");
		
		//Load drugs
		for(String s : config.getConfigurationSection("drugs").getKeys(false)){
			// s is the YAML key and becomes the drug id. name is only the display name put on the
			// bought item.
			String name = config.getString("drugs." + s + ".name");
			// matchMaterial returns null for an unknown name, and such a drug is skipped with a
			// warning.
			Material item = Material.matchMaterial(config.getString("drugs." + s + ".item"));
			if(item == null) {
				log.warning("Item for drug " + s + " not found.");
				continue;
			}
			List<PotionEffect> effects = new ArrayList<PotionEffect>();
			int cost = config.getInt("drugs." + s + ".cost");
			for(String ss : config.getStringList("drugs." + s + ".effects")){
				try{
					//Effects are written as TYPE:seconds
					effects.add(new PotionEffect(PotionEffectType.getByName(ss.split(":")[0]), Integer.parseInt(ss.split(":")[1]) * TICK_TIME, 1));
				} catch(NumberFormatException e){
					// NumberFormatException is a subclass of IllegalArgumentException, so it must
					// be caught first. For example "SPEED:abc" lands here, while "SPEED:30"
					// becomes SPEED for 30 * 20 = 600 ticks at amplifier 1.
					log.warning("Invalid duration for drug " + s + ", effect " + ss + ". The effect will not be registered.");
				} catch(IllegalArgumentException e){
					// Reached when PotionEffectType.getByName finds no type and the PotionEffect
					// constructor rejects the null type.
					log.warning("Potion effect " + ss.split(":")[0] + " does not exist. Effect not registered.");
				}
			}
			drugs.add(new Drug(s, name, effects.toArray(new PotionEffect[0]), item, cost));
		}
		
		//Load groups
		Set<String> groupSet = config.getConfigurationSection("groups").getKeys(false);
		// Maps each group key to its display name. Door and agenda code later look groups up by
		// that key.
		for(String s : groupSet){
			Job.groups.put(s, config.getString("groups." + s + ".display-name"));
		}
		
		//Load shipments
		Set<String> shipmentSet = config.getConfigurationSection("shipments").getKeys(false);
		// Each shipment key becomes its id. Item is written as NAME or NAME:data, and a missing
		// name, description, amount or cost falls back to "", "", 1 or 0.
		for(String s : shipmentSet){
			// A single-stack shipment sets newItem; the car sets newItems. The check after the
			// branches picks whichever one was filled.
			ItemStack newItem = null, newItems[] = null;
			String item = config.getString("shipments." + s + ".item").split(":")[0];
			int amt, data, cost;
			String n, d;
			if(config.isSet("shipments." + s + ".name")) n = config.getString("shipments." + s + ".name");
			else n = "";
			if(config.isSet("shipments." + s + ".desc")) d = config.getString("shipments." + s + ".desc");
			else d = "";
			if(config.isSet("shipments." + s + ".amount")) amt = config.getInt("shipments." + s + ".amount");
			else amt = 1;
			if(config.getString("shipments." + s + ".item").split(":").length > 1)
				try {
					// For "WOOL:14" the data value is 14. A non-numeric part after the colon falls
					// back to 0.
					data = Integer.parseInt(config.getString("shipments." + s + ".item").split(":")[1]);
				} catch(NumberFormatException e) {
					log.warning("Invalid number given for the data in shipment " + s + ". Defaulting to 0.");
					data = 0;
				}
			else data = 0;
			if(config.isSet("shipments." + s + ".cost")) cost = config.getInt("shipments." + s + ".cost");
			else cost = 0;
			//Special items are marked by their durability enchantment level
			if (item.equalsIgnoreCase("unarreststick")) {
				// Both the unarrest stick and the lock pick are plain sticks. Only the level of
				// the unsafe durability enchantment, 8001 or 8002, tells them apart.
				newItem = new ItemStack(Material.STICK, amt, (short)data);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 8001);
			} else if (item.equalsIgnoreCase("lockpick")) {
				// Same kind of stick as above, told apart only by the other enchantment level.
				newItem = new ItemStack(Material.STICK, amt, (short)data);
				newItem.addUnsafeEnchantment(Enchantment.DURABILITY, 8002);
			} else if (item.equalsIgnoreCase("printer")) {
				// A printer is sold as an enchantment table stack.
				newItem = new ItemStack(Material.ENCHANTMENT_TABLE, amt, (short)data);
			} else if (item.equalsIgnoreCase("car")) {
				// A car ships as two stacks: a spawn egg whose damage value is the horse type id,
				// and a saddle, both in the configured amount.
				newItems = new ItemStack[2];
				ItemStack egg = new ItemStack(Material.MONSTER_EGG, amt, (short)EntityType.HORSE.getTypeId());
				ItemStack saddle = new ItemStack(Material.SADDLE, amt);
				newItems[0] = egg;
				newItems[1] = saddle;
			} else { //If it isn't anything unique, assume it's a normal item and check to see if it exists
				// Unknown material names skip the shipment with a warning, so no shipment with a
				// null item is added.
				if (Material.matchMaterial(item) == null) {
					log.warning("Item " + item + " does not exist for shipment " + s + ".");
					continue;
				}
				newItem = new ItemStack(Material.matchMaterial(item), amt, (short)data);
			}
			if(newItem != null){
				Shipment sh = new Shipment(s, newItem, cost, n, d);
				shipments.add(sh);
			} else if(newItems != null){
				Shipment sh = new Shipment(s, newItems, cost, n, d);
				shipments.add(sh);
			} else {
				log.warning("Unknown error for item " + item + " in shipment " + s + " (null item).");
			}
		}
		
		//Load jobs
		Set<String> jobSet = config.getConfigurationSection("jobs").getKeys(false);
		// Job ids longer than 13 characters are cut to their first 13, so the shortened id is used
		// for both the Job and its scoreboard team. For example, "policecaptain1" (14 characters)
		// becomes "policecaptain".
		for(String j : jobSet){
			String name = config.getString("jobs." + j + ".display-name");
			String id = j;
			if(id.length() > 13) {
				log.warning("Job I.D. " + id + " is too long. Please edit it to 13 or less characters.");
				id =  id.substring(0, 13);
			}
			int max;
			if(config.isSet("jobs." + j + ".limit")) max = config.getInt("jobs." + j + ".limit");
			else max = 0;
			int salary;
			if(config.isSet("jobs." + j + ".salary")) salary = config.getInt("jobs." + j + ".salary");
			else salary = 0;
			String desc = config.getString("jobs." + j + ".desc");
			List<String> items;
			if(config.isSet("jobs." + j + ".items")) items = config.getStringList("jobs." + j + ".items");
			else items = new ArrayList<String>();
			String armor;
			// An armor value such as "iron" is stored as "iron_chestplate".
			if(config.isSet("jobs." + j + ".armor")) armor = config.getString("jobs." + j + ".armor") + "_chestplate";
			else armor = null;
			List<String> perms;
			if(config.isSet("jobs." + j + ".permissions"))  perms = config.getStringList("jobs." + j + ".permissions");
			else perms = new ArrayList<String>();
			List<String> js = new ArrayList<String>();
			if(config.isSet("jobs." + j + ".shipments")){
				for(String s : config.getStringList("jobs." + j + ".shipments")){
					// The non-short-circuit | runs both lookups. An id is kept if it names either
					// a shipment or a drug, and the shipment command later relies on this.
					if(shipmentExists(s) | getDrug(s) != null) js.add(s);
					else {
						log.warning("Shipment " + s + " for job " + j + " does not exist!");
					}
				}
			}
			String perm;
			if(config.isSet("jobs." + j + ".permission")){
				perm = config.getString("jobs." + j + ".permission");
				//Initiate the permission
				if(server.getPluginManager().getPermission(perm) == null){
					// A job's permission node is registered with the plugin manager only if it is
					// not already known there, so reloads do not add it twice.
					Permission p = new Permission(perm);
					server.getPluginManager().addPermission(p);
				}
			}
			else perm = null;
			Job prereq;
			//Get the prereq
			if(config.isSet("jobs." + j + ".prereq")) prereq = Job.getJob(config.getString("jobs." + j + ".prereq"));
			else prereq = null;
			Boolean needsvote;
			// Jobs without a vote key change at once; the job command holds a vote only for jobs
			// with vote set to true.
			if(config.isSet("jobs." + j + ".vote")) needsvote = config.getBoolean("jobs." + j + ".vote");
			else needsvote = false;
			String colorName;
			if(config.isSet("jobs." + j + ".color")) colorName = config.getString("jobs." + j + ".color");
			else colorName = null;
			ChatColor color = ChatColor.RESET;
			if(colorName != null) {
				// "dark red" becomes "DARK_RED" before ChatColor.valueOf. An unknown name keeps
				// ChatColor.RESET but still passes the converted name to Job.
				colorName = colorName.replace(" ", "_");
				colorName = colorName.toUpperCase();
				//Ensure that the color exists
				try{
					color = ChatColor.valueOf(colorName);
				} catch(IllegalArgumentException e){
					log.warning("Color " + config.getString("jobs." + j + ".color") + " does not exist!");
				}
			}
			String group;
			if(config.isSet("jobs." + j + ".group")) group = config.getString("jobs." + j + ".group");
			else group = null;
			//Do a quick check to see if the group exists
			if(group != null && !group.isEmpty() && !Job.groups.containsKey(group)) {
				// An unknown group is replaced by "". Agenda and radio code treat the empty string
				// as having no group.
				log.warning("Group " + group + " for " + j + " was not found! Did you put it under groups?");
				group = "";
			}
			// A job without a desc gets placeholder text so that the job list never prints null.
			if(desc == null){
				log.warning("Config for " + j + " is missing a description.");
				desc = "The admin accidentally a description.";
			}
			Job job = new Job(name, id, max, salary, desc, items, armor, perms, js, prereq, needsvote, color, group, colorName, perm);
			//Add it to the team if the team isn't there yet
			if(scoreboard.getTeam(id) == null){
				// The team is only registered when missing, so on a reload an existing team keeps
				// its old display name and prefix. The suffix shows the id in capitals, so "cop"
				// shows as " [COP]".
				Team team = scoreboard.registerNewTeam(id);
				team.setDisplayName(name);
				team.setPrefix(color.toString());
				team.setSuffix(" [" + job.getId().toUpperCase() + "]");
			}
			jobs.add(job);
		}
		// Fallback order: the configured default-job, then "unemployed", then the first key under
		// jobs.
		defaultJob = Job.getJob(config.getString("default-job"));
		if(defaultJob == null) {
			log.warning("Default job, " + config.getString("default-job") + ", does not exist! Trying 'unemployed'...");
			defaultJob = Job.getJob("unemployed");
			if(defaultJob == null){
				log.warning("'Unemployed' not found. Defaulting to first item in job list.");
				defaultJob = Job.getJob(config.getConfigurationSection("jobs").getKeys(false).toArray(new String[0])[0]);
			}
		}
		//People online keep their job as it is now loaded
		for(Person p : people){
			// Online players are moved onto the newly built Job with the same id. If that id no
			// longer exists they are forced into defaultJob.
			Job job = Job.getJob(p.getJob().getId());
			if(job != null) p.job = job;
			else p.forceJob(defaultJob);
		}
		
	}
	
	/**
	 * Startup order matters. Static references come first, then the repair timer, the database and
	 * its saved jails, ATMs and doors, then listeners, config and reloadConfiguration, and last
	 * the salary and hint timers, whose intervals come from that config.
	 */
	public void onEnable(){
		
		//Load RGB values of the chat colors into colors list
		colors.put("BLACK", Color.fromRGB(0,0,0));
		colors.put("DARK_BLUE", Color.fromRGB(0,0,139));
		colors.put("DARK_GREEN", Color.fromRGB(0,100,0));
		colors.put("DARK_AQUA", Color.fromRGB(0,139,139));
		colors.put("DARK_RED", Color.fromRGB(139,0,0));
		colors.put("DARK_PURPLE", Color.fromRGB(85,26,139));
		colors.put("GOLD", Color.fromRGB(255,215,0));
		colors.put("GRAY", Color.fromRGB(190,190,190));
		colors.put("DARK_GRAY", Color.fromRGB(84,84,84));
		colors.put("BLUE", Color.fromRGB(0,0,255));
		colors.put("GREEN", Color.fromRGB(0,255,0));
		colors.put("AQUA", Color.fromRGB(0,255,255));
		colors.put("RED", Color.fromRGB(255,0,0));
		colors.put("LIGHT_PURPLE", Color.fromRGB(160,32,240));
		colors.put("YELLOW", Color.fromRGB(255,255,0));
		colors.put("WHITE", Color.fromRGB(255,255,255));
		
		//Initiation
		plugin = this;
		server = getServer();
		log = getLogger();
		scoreboard = server.getScoreboardManager().getMainScoreboard();
		
		//Load plugins metrics
		try {
		    // A failed metrics start only logs a warning; the plugin still enables.
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
			log.warning("Plugins metrics failed to load.");
		}
		
		//Repair loop
		server.getScheduler().runTaskTimer(this, new Runnable() {
			
			// Runs once straight away and then every 20 ticks. Job items and carrot-on-a-stick
			// items in the inventory, and job items in the armour slots, get their durability
			// reset to 0.
			@Override
			public void run() {
				for(Person p : people){
					for(ItemStack i : p.getPlayer().getInventory().getContents()){
						if(i == null) continue;
						// The non-short-circuit | still calls isJobItem for carrot sticks. Either
						// condition resets the durability.
						if(Job.isJobItem(i) | i.getType() == Material.CARROT_STICK) i.setDurability((short) 0);
					}
					for(ItemStack i : p.getPlayer().getInventory().getArmorContents()){
						if(i == null) continue;
						if(Job.isJobItem(i)) i.setDurability((short) 0);
					}
				}
			}
		}, 0, TICK_TIME); //Every second repair all items
		
		//Load dB stuff
		try{
			// The SQLite driver will not create missing folders, so the data folder is made before
			// the connection opens.
			getDataFolder().mkdirs(); //SQLite makes no folders
			// The path is relative to the server's working directory, not taken from
			// getDataFolder.
			conn = DriverManager.getConnection("jdbc:sqlite:plugins/LightRP/LightRP.db");
			stat = conn.createStatement();
			//Create tables
			stat.execute("CREATE TABLE IF NOT EXISTS `players` (`name` text, `money` int(11), `bl` text, `wl` text, `bank` int(11), `bankinv` text);");
			// The players table comes first; bl and wl hold comma-separated lists, and bankinv
			// holds the bank contents as text. The door rows store the upper door block, and
			// locked is kept as 0 or 1.
			stat.execute("CREATE TABLE IF NOT EXISTS `atms` (`world` text, `x` int(11), `y` int(11), `z` int(11));");
			stat.execute("CREATE TABLE IF NOT EXISTS `doors` (`world` text, `x` int(11), `y` int(11), `z` int(11), `type` text, `groupid` text, `locked` int(1));");
			stat.execute("CREATE TABLE IF NOT EXISTS `jails` (`world` text, `x` int(11), `y` int(11), `z` int(11));");
		} catch (SQLException e){
			e.printStackTrace();
		}
		try{
			// Rows whose world is not loaded are skipped but left in the table, so they load again
			// once that world exists.
			ResultSet rs = stat.executeQuery("SELECT * FROM `jails`;");
			while(rs.next()){
				String sWorld = rs.getString(1);
				World world = server.getWorld(sWorld);
				if(world == null) continue;
				int x = rs.getInt(2);
				int y = rs.getInt(3);
				int z = rs.getInt(4);
				Location jail = new Location(world, x, y, z);
				jails.add(jail);
			}
			rs.close();
		} catch (SQLException e){
			e.printStackTrace();
		}
		try{
			// A separate Statement is used for the read because invalid rows are deleted through
			// stat inside the loop. Running another query on the same Statement would close this
			// open ResultSet.
			ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM `atms`;");
			while(rs.next()){
				String sWorld = rs.getString(1);
				World world = server.getWorld(sWorld);
				if(world == null) continue;
				int x = rs.getInt(2);
				int y = rs.getInt(3);
				int z = rs.getInt(4);
				Block block = world.getBlockAt(new Location(world, x, y, z));
				// Only blocks that are still signs are kept. Any other block has its ATM row
				// deleted.
				if(block.getState() instanceof Sign){
					Sign sign = (Sign) block.getState();
					atms.add(sign);
				} else {
					log.warning("Tried to load invalid ATM at " + x + ", " + y + ", " + z + ". The ATM has been unregistered.");
					stat.execute("DELETE FROM `atms` WHERE `world`='" + sWorld + "' AND `x`=" + x + " AND `y`=" + y + " AND `z`=" + z + ";");
				}
			}
			rs.close();
		} catch (SQLException e){
			e.printStackTrace();
		}
		try{
			ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM `doors`;");
			while(rs.next()){
				String sWorld = rs.getString(1);
				World world = server.getWorld(sWorld);
				if(world == null) continue;
				int x = rs.getInt(2);
				int y = rs.getInt(3);
				int z = rs.getInt(4);
				Location loc = new Location(world, x, y, z);
				String type = rs.getString(5);
				String group = rs.getString(6);
				// The locked column is 1 for locked and anything else for unlocked.
				Boolean locked = rs.getInt(7) == 1;
				Block b = world.getBlockAt(loc);
				// The stored location is the upper half of the door, so bb is the block one below
				// it.
				Block bb = world.getBlockAt(new Location(world, loc.getX(), loc.getY() - 1, loc.getZ()));
				// Only wooden doors can be registered, and a row whose block changed is dropped
				// from the table.
				if(b.getType() == Material.WOODEN_DOOR){
					RegisteredDoor d = new RegisteredDoor(b, bb, type, group, locked);
					doors.add(d);
				} else {
					log.warning("Tried to load invalid door at " + x + ", " + y + ", " + z + ". The door has been unregistered.");
					stat.execute("DELETE FROM `doors` WHERE `world`='" + sWorld + "' AND `x`=" + x + " AND `y`=" + y + " AND `z`=" + z + ";");
				}
			}
			rs.close();
		} catch (SQLException e){
			e.printStackTrace();
		}
		
		//Initiate plugin stuff
		server.getPluginManager().registerEvents(this, this);
		// Person also serves as a listener, so a bare instance is registered for its event
		// handlers.
		server.getPluginManager().registerEvents(new Person(), this);
		
		// saveDefaultConfig writes config.yml only when it does not exist; reloadConfiguration
		// then fills every setting.
		saveDefaultConfig();
		getConfig().options().copyDefaults();
		saveConfig();
		reloadConfiguration();
		
		// The first payout comes after one full interval. For example, salary-interval 300 gives a
		// delay and period of 6000 ticks.
		salaryScheduler = server.getScheduler().runTaskTimer(this, new SalaryScheduler(), salaryInterval * TICK_TIME, salaryInterval * TICK_TIME);
		// Hints are scheduled only when at least one exists. The task handle is passed back into
		// the HintScheduler that runs it.
		if(hints.length > 0) {
			HintScheduler hs = new HintScheduler();
			hs.scheduleTask(server.getScheduler().runTaskTimer(this, hs, hintInterval * TICK_TIME, hintInterval * TICK_TIME));
		}
		log.info("LightRP enabled.");
		log.info("Created by Alex Example (a.k.a., sampledev)");
	}
	
	/**
	 * Deletes every online player's printers and removes each car's horse, then closes the
	 * database.
	 */
	public void onDisable(){
		for(Person p : people){
			// The loop runs over a copy, so printer.delete can change the person's own list
			// without breaking the iteration.
			for(Printer printer : new ArrayList<Printer>(p.getPrinters())){
				printer.delete();
			}
		}
		for(Car c : cars){
			c.getHorse().remove();
		}
		// Closing is wrapped so that an SQL error only prints a stack trace.
		try {
			conn.close();
			stat.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each join starts from an empty inventory, full health and food, defaultJob and the world
	 * spawn point. Only money, the two name lists, bank cash and bank items carry over from the
	 * players row.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player player = e.getPlayer();
		//Clear inventories
		player.getInventory().clear();
		// Passing null to setArmorContents clears all four armour slots.
		player.getInventory().setArmorContents(null);
		player.setHealth(20);
		player.setFoodLevel(20);
		try{
			// A prepared statement binds the player name for this lookup and for the insert below.
			PreparedStatement select = conn.prepareStatement("SELECT * FROM `players` WHERE `name`=?;");
			select.setString(1, player.getName());
			ResultSet rs = select.executeQuery();
			// No row means a first join. A row is created with defaultMoney, empty bl and wl, 0
			// bank cash and an empty bank inventory.
			if(!rs.next()){
				// Add player
				try {
					PreparedStatement insert = conn.prepareStatement("INSERT INTO `players` VALUES (?, ?, '', '', 0, '');");
					insert.setString(1, player.getName());
					insert.setInt(2, defaultMoney);
					insert.execute();
					insert.close();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				//Create the player instance
				Person newPerson = new Person(player, defaultMoney, new ArrayList<String>(), new ArrayList<String>(), 0, server.createInventory(player, 54, "Bank"));
				// A new player is given defaultJob with forceJob, the same as a returning player
				// below.
				newPerson.forceJob(defaultJob);
				people.add(newPerson);
			} else {
				//Create the player instance
				int money = rs.getInt(2);
				// Column 3 is read into bl and column 4 into wl, matching the table order name,
				// money, bl, wl, bank, bankinv.
				List<String> wl = new ArrayList<String>();
				List<String> bl = new ArrayList<String>();
				// Empty strings are skipped, so an empty column gives an empty list. "alex,sam"
				// gives ["alex", "sam"].
				if(!rs.getString(3).isEmpty()){
					for(String s : rs.getString(3).split(",")){
						bl.add(s);
					}
				}
				if(!rs.getString(4).isEmpty()){
					for(String s : rs.getString(4).split(",")){
						wl.add(s);
					}
				}
				int bank = rs.getInt(5);
				Person newPerson = new Person(player, money, bl, wl, bank, server.createInventory(player, 54, "Bank"));
				// The 54-slot bank inventory is created empty and then filled by loadBank before
				// the player joins people.
				newPerson.loadBank();
				newPerson.forceJob(defaultJob);
				people.add(newPerson);
			}
			rs.close();
			select.close();
		} catch (SQLException e2){
			e2.printStackTrace();
		}
		// Everyone is sent to the world spawn, whatever position they had when they left.
		player.teleport(player.getWorld().getSpawnLocation());
		Random r = new Random();
		// A random entry from join-messages is put after the display name, for example "<name>
		// walked into town."
		e.setJoinMessage(player.getDisplayName() + ChatColor.BLUE + " " + joinMessages[r.nextInt(joinMessages.length)] + ".");
	}
	
	/**
	 * Removes the player from people first. Then it drops their door and car ownerships, deletes
	 * their printers, ends a lockdown if they held the mayor job, clears their wanted and warrant
	 * flags and picks a random quit message.
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		Player player = e.getPlayer();
		Person person = Person.getPerson(player);
		people.remove(person);
		//Remove them as the owner from any doors
		for(RegisteredDoor d : doors){
			// Ownership is removed from every door. The door stays registered and keeps any other
			// owners.
			if(d.getOwners().contains(person)) {
				d.removeOwner(person);
			}
		}
		for(Car c : cars){
			if(c.getOwners().contains(person)) {
				c.removeOwner(person);
				// A car left with no owners after this removal has its horse taken out of the
				// world.
				if(c.getOwners().isEmpty()){
					c.getHorse().remove();
				}
			}
		}
		int index = 0;
		int count = person.getPrinters().size();
		// The count is fixed before the loop starts, and each pass deletes whatever printer is
		// then at index 0.
		for(int i = 0; i < count; i ++){
			person.getPrinters().get(index).delete();
		}
		// Jobs are compared by reference to the Job that getJob returns for "mayor".
		if(person.getJob() == Job.getJob("mayor") && lockDown){
			lockDown = false;
			lockTask.cancel();
			server.broadcastMessage(blue + "The lock down has ended.");
		}
		// Flags are cleared through their setters, not just dropped with the person.
		if(person.getWarrant()) person.setWarrant(false);
		if(person.getWanted()) person.setWanted(false);
		Random r = new Random();
		// Chosen the same way as the join message, from quit-messages.
		e.setQuitMessage(player.getDisplayName() + ChatColor.BLUE + " " + quitMessages[r.nextInt(quitMessages.length)] + ".");
	}
	
	/**
	 * Linear search with b.equals(o), so a must hold no null elements.
	 */
	public Boolean contains(Object[] a, Object o){
		for(Object b : a){
			if(b.equals(o)) return true;
		}
		return false;
	}
	
	/**
	 * Case-insensitive match on shipment ids. Drug ids are not checked here.
	 */
	public Boolean shipmentExists(String s){
		for(Shipment sh : shipments){
			if(sh.getId().equalsIgnoreCase(s)) return true;
		}
		return false;
	}
	
	/**
	 * Returns the first shipment whose id matches without regard to case, or null.
	 */
	public static Shipment getShipment(String s){
		for(Shipment sh : shipments){
			if(sh.getId().equalsIgnoreCase(s)) return sh;
		}
		return null;
	}

	/**
	 * Dispatches every command by name. reloadlrp and setmoney work from any sender. The other
	 * commands need a player, and the first group below is blocked while jailed. Returning false
	 * makes the server print the command's usage, and every path that reaches the end returns
	 * true.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		//Commands that can be executed by non-players
		if(cmd.getName().equalsIgnoreCase("reloadlrp")){
			// Reloads all settings without restarting, which also re-points online players' jobs.
			if(sender.hasPermission("lrp.reloadconfig")){
				reloadConfiguration();
				sender.sendMessage(blue + "Config reloaded.");
			} else {
				sender.sendMessage(ChatError.NO_PERMISSION);
			}
		} else if(cmd.getName().equalsIgnoreCase("setmoney")){
			if(sender.hasPermission("lrp.setmoney")){
				// Needs both a player name and an amount.
				if(args.length <= 1){
					sender.sendMessage(ChatError.TOO_FEW_ARGS);
					return false;
				}
				// The target is looked up among online players by the given name.
				Person pp = Person.getPerson(server.getPlayer(args[0]));
				try{
					// Sets the exact value that was given, not an amount added to the current
					// total.
					pp.setCash(Integer.parseInt(args[1]));
					sender.sendMessage(pp.getPlayer().getDisplayName() + blue + "'s money has been set to " + green + args[1] + " " + currency + blue + ".");
					String senderName;
					if(sender instanceof Player) senderName = ((Player) sender).getDisplayName();
					else senderName = sender.getName();
					pp.getPlayer().sendMessage(senderName + blue + " has set your money to " + green + args[1] + " " + currency + blue + ".");
				} catch (NumberFormatException e){
					sender.sendMessage(ChatError.MUST_BE_NUM);
				}
			}
		//Player only commands
		} else {
			// From here on the sender must be a player, because Person and the world come from the
			// player.
			if(sender instanceof Player){
				Player player = (Player) sender;
				Person person = Person.getPerson(player);
				World world = player.getWorld();
				// Jailed players get one refusal message for these commands. The jail-allowed
				// chain further down is still checked for the same command name.
				if(!person.inJail()){
					if(cmd.getName().equalsIgnoreCase("job")){
						// With no argument, every job is listed as colour, name, description and
						// the id in italics.
						if(args.length <= 0){
							String[] jobList = new String[jobs.size()];
							int count = jobs.size();
							for(int i = 0; i < count; i ++){
								jobList[i] = jobs.get(i).getColor() + jobs.get(i).getName() + ": " + jobs.get(i).getDesc() + " " + ChatColor.ITALIC + jobs.get(i).getId();
							}
							sender.sendMessage(jobList);
						} else {
							// The id is lowercased before lookup, so "COP" and "cop" find the same
							// job.
							if(Job.getJob(args[0].toLowerCase()) != null){
								Job job = Job.getJob(args[0].toLowerCase());
								if(job.getPrereq() != null){
									// A prerequisite means the player must currently hold that
									// exact job to switch.
									if(!person.getJob().equals(job.getPrereq())){
										//Check prereqs
										sender.sendMessage(ChatError.NO_PREQ);
										return true;
									}
								}
								//Check to see if it's full
								if(job.getMax() > 0){
									// Counts online players whose job is this Job object. With
									// limit 2 and two holders, a third request is refused. A limit
									// of 0 means no limit.
									int i = 0;
									for(Person p : people){
										if(p.getJob() == job) i ++;
									}
									if(i >= job.getMax()) {
										sender.sendMessage(blue + "That job is full!");
										return true;
									}
								}
								//Check permissions
								if(job.getReqPerm() != null){
									// reqPerm is the server permission node set under the job's
									// permission key.
									if(!sender.hasPermission(job.getReqPerm())){
										//Check perms
										sender.sendMessage(ChatError.NO_PERMISSION);
										return true;
									}
								}
								//End the vote if the person is voting on his own job
								if(getVote(player) != null && getVote(player).getType() == VoteType.Job){
									// An open Job vote about this player is ended before a new
									// request is handled, so only one runs at a time.
									getVote(player).endVote(true);
								}
								//If the jobs needs a vote and there's more than one player on
								if(job.getNeedsVote() & people.size() > 1){
									//Allow admins to force jobs
									if(args.length > 1) {
										// A second argument needs lrp.novote. Only "1" then forces
										// the job; any other value does nothing.
										if(sender.hasPermission("lrp.novote")){
											// With a second argument, no vote is started even when
											// the job needs one.
											if(args[1].equalsIgnoreCase("1")) person.changeJob(job);
										} else {
											sender.sendMessage(ChatError.NO_PERMISSION);
										}
									} else {
										// The vote decides when the timeout ends, for example 30
										// seconds gives 600 ticks. When the player is alone online
										// the job changes at once instead.
										Vote v = new Vote(VoteType.Job, player, job);
										v.scheduleTask(server.getScheduler().runTaskLater(this, v, voteTimeout * TICK_TIME));
									}
								} else {
									person.changeJob(job);
								}
							} else {
								sender.sendMessage(ChatError.DOES_NOT_EXIST);
							}
						}
					} else if(cmd.getName().equalsIgnoreCase("shipment")){
						// "shipment", like "lockdown", "agenda" and the others below, is an entry
						// in the job's own perms list, not a server permission.
						if(args.length > 0){
							//Check perms
							if(person.getJob().getPerms().contains("shipment")){
								//Make sure it can be delivered to their job
								if(person.getJob().getShipments().contains(args[0])){
									//Inventory check
									if(player.getInventory().firstEmpty() > -1){
										//Deal with the shipment
										if(shipmentExists(args[0])){
											// The job's shipment list uses List.contains, so the
											// argument must match the configured id exactly.
											// shipmentExists then matches without regard to case.
											Shipment sh = getShipment(args[0]);
											// For whole numbers, cash > cost - 1 is the same as
											// cash >= cost. With cost 100, cash 100 buys and cash
											// 99 does not.
											if(person.getCash() > sh.getCost() - 1){
												person.setCash(person.getCash() - sh.getCost());
												// A car shipment gives both stacks. Named shipments
												// have their name and description added as display
												// name and lore.
												for(ItemStack item : sh.getItems()){
													//ItemMeta
													if(!sh.getName().isEmpty()) player.getInventory().addItem(setTags(item, sh.getName(), sh.getDesc()));
													else player.getInventory().addItem(item);
												}
												sender.sendMessage(blue + "Bought a shipment for " + ChatColor.GREEN + sh.getCost() + " " + currency + ChatColor.BLUE + ".");
											} else {
												sender.sendMessage(ChatError.NO_MONEY);
											}
										} else {
											//Not a shipment, so it is a drug
											Drug d = getDrug(args[0]);
											// Only drugs remain here, because job shipment lists
											// were filtered at load to ids that name a shipment or
											// a drug.
											if(person.getCash() > d.getCost() - 1){
												person.setCash(person.getCash() - d.getCost());
												//Generate list of effects programmatically
												StringBuilder sb = new StringBuilder();
												// Builds lore such as "Effects: SPEED, 30; JUMP, 10"
												// by dividing tick durations back into seconds.
												int count = d.getEffects().length;
												for(int i = 0; i < count; i ++) if(i == 0) sb.append("Effects: ").append(d.getEffects()[i].getType().getName()).append(", ").append(d.getEffects()[i].getDuration() / TICK_TIME);
												else sb.append("; ").append(d.getEffects()[i].getType().getName()).append(", ").append(d.getEffects()[i].getDuration() / TICK_TIME);
												player.getInventory().addItem(setTags(new ItemStack(d.getItem(), 1), d.getName(), sb.toString()));
												sender.sendMessage(blue + "Bought a shipment for " + ChatColor.GREEN + d.getCost() + " " + currency + ChatColor.BLUE + ".");
											} else {
												sender.sendMessage(ChatError.NO_MONEY);
											}
										}
									} else {
										// The free-slot check needs at least one empty slot before
										// any purchase.
										sender.sendMessage(ChatError.NO_ROOM + " Inventory full?");
									}
								} else {
									sender.sendMessage(ChatError.DOES_NOT_EXIST);
								}
							} else {
								sender.sendMessage(ChatError.WRONG_JOB);
							}
						} else {
							//Display shipments and their costs
							if(person.getJob().getShipments().size() > 0){
								// Each listed id is shown with its cost, whether it names a
								// shipment or a drug.
								List<String> shipments = new ArrayList<String>();
								for(String s : person.getJob().getShipments()){
									Shipment sh = getShipment(s);
									if(sh != null){
										shipments.add(new StringBuilder().append(ChatColor.BLUE).append(ChatColor.ITALIC).append(sh.getId()).append(ChatColor.RESET).append(ChatColor.BLUE).append(": ").append(green).append(sh.getCost()).append(" ").append(currency).append(ChatColor.BLUE).append(".").toString());
									} else if(getDrug(s) != null) {
										//Not a shipment, so it is a drug
										Drug d = getDrug(s);
										shipments.add(new StringBuilder().append(ChatColor.BLUE).append(ChatColor.ITALIC).append(d.getId()).append(ChatColor.RESET).append(ChatColor.BLUE).append(": ").append(green).append(d.getCost()).append(" ").append(currency).append(ChatColor.BLUE).append(".").toString());
									} else {
										log.warning("Unknown error trying to display shipment " + s + " for job " + person.getJob().getId());
									}
								}
								sender.sendMessage(shipments.toArray(new String[0]));
							} else {
								sender.sendMessage(blue + "You have no shipments.");
							}
						}						
					} else if(cmd.getName().equalsIgnoreCase("lockdown")){
						//Ensure permissions
						if(person.getJob().getPerms().contains("lockdown")){
							// Toggles the lockdown. Starting one broadcasts at once and then every
							// 10 seconds, or 200 ticks, until it is turned off.
							if(lockDown){
								lockDown = false;
								lockTask.cancel();
								server.broadcastMessage(blue + "The lock down has ended.");
							} else {
								lockDown = true;
								lockTask = server.getScheduler().runTaskTimer(this, new Runnable(){
									@Override
									public void run() {
										server.broadcastMessage(blue + "There is a lock down, please move indoors.");
									}
									
								}, 0, 10 * TICK_TIME); //Every 10 seconds
							}
						} else {
							sender.sendMessage(ChatError.WRONG_JOB);
						}
					} else if(cmd.getName().equalsIgnoreCase("pay")){
						// Needs a target and an amount; the target must be online.
						if(args.length > 1){
							Player player2 = server.getPlayer(args[0]);
							if(player2 != null){
								Person person2 = Person.getPerson(player2);
								int money;
								try{
									// Math.abs turns "-50" into 50, so a negative amount cannot
									// take money from the target.
									money = Math.abs(Integer.parseInt(args[1]));
								} catch (NumberFormatException e){
									sender.sendMessage(ChatError.MUST_BE_NUM);
									return false;
								}
								// The sender must hold the full amount. The same value is taken
								// from the sender and given to the target.
								if(person.getCash() >= money){
									person.setCash(person.getCash() - money);
									person2.setCash(person2.getCash() + money);
									sender.sendMessage(blue + "You have sent " + player2.getDisplayName() + " " + green + Math.abs(Integer.parseInt(args[1])) + " " + currency + blue + ".");
									player2.sendMessage(player.getDisplayName() + blue + " has sent you " + green + Math.abs(Integer.parseInt(args[1])) + " " + currency + blue + ".");
								} else {
									sender.sendMessage(ChatError.NO_MONEY);
								}
							} else {
								sender.sendMessage(ChatError.DOES_NOT_EXIST);
							}
						} else {
							sender.sendMessage(ChatError.TOO_FEW_ARGS);
							return false;
						}
					} else if(cmd.getName().equalsIgnoreCase("agenda")){
						if(args.length > 0){
							if(person.getJob().getPerms().contains("agenda")){
								StringBuilder sb = new StringBuilder();
								// Words are joined with a trailing space each, so "meet at noon"
								// is stored as "meet at noon ".
								for(int i = 0, count = args.length; i < count; i ++){
									sb.append(args[i]).append(" ");
								}
								String agenda = sb.toString();
								//Update agendas of other jobs
								List<Job> affectedJobs = new ArrayList<Job>();
								// A job in a group sets the agenda on every job in that group. A
								// job with an empty group sets only its own agenda.
								if(!person.getJob().getGroup().isEmpty()){
									for(Job j : jobs){
										if(j.getGroup().equalsIgnoreCase(person.getJob().getGroup())){
											j.setAgenda(agenda);
											affectedJobs.add(j);
										}
									}
								} else {
									person.getJob().setAgenda(agenda);
									affectedJobs.add(person.getJob());
								}
								//Loop through people and send them the message
								for(Person p : people){
									// Only online players holding one of the changed jobs are
									// told.
									if(affectedJobs.contains(p.getJob())) p.getPlayer().sendMessage(blue + "Agenda updated: " + p.getJob().getAgenda());
								}
							} else {
								sender.sendMessage(ChatError.WRONG_JOB);
							}
						} else {
							if(!person.getJob().getAgenda().isEmpty()){
								sender.sendMessage(blue + person.getJob().getAgenda());
							} else {
								sender.sendMessage(blue + "Your job does not have an agenda!");
							}
						}
					} else if(cmd.getName().equalsIgnoreCase("lottery")){
						// ne holds the player who started the lottery and every jailed player, and
						// it is handed to ls together with the timed task.
						if(person.getJob().getPerms().contains("lottery")){
							if(!ls.getRunning()){
								List<Person> ne = new ArrayList<Person>();
								ne.add(person);
								for(Person p : people){
									if(p.inJail()){
										ne.add(p);
									}
								}
								// The lottery closes after lotteryTimeOut seconds.
								ls.scheduleTask(server.getScheduler().runTaskLater(this, ls, lotteryTimeOut * TICK_TIME), ne);
							} else {
								sender.sendMessage(ChatColor.BLUE + "A lottery is already running.");
							}
						} else {
							sender.sendMessage(ChatError.WRONG_JOB);
						}
					} else if(cmd.getName().equalsIgnoreCase("buyticket")){
						if(ls.getRunning()){
							// The check uses ticketCost, read from lottery-ticket-cost.
							if(person.getCash() >= ticketCost){
								ls.buyTicket(person);
							} else {
								sender.sendMessage(ChatError.NO_MONEY);
							}
						} else {
							sender.sendMessage(ChatColor.BLUE + "No lottery is running!");
						}
					} else if(cmd.getName().equalsIgnoreCase("bank")){
						// Every bank action needs the player's ATM flag set first.
						if(person.isUsingATM()){
							if(args.length > 0){
								// "item" and "help" are checked before any amount, so they never
								// reach the number parsing.
								if(args[0].equalsIgnoreCase("item")){
									player.openInventory(person.getBank());
								} else if(args[0].equalsIgnoreCase("help")){
									sender.sendMessage(blue + "To deposit into your bank, type /bank +AMT, where AMT is how much you're depositing.");
									sender.sendMessage(blue + "To withdraw from your bank, type /bank -AMT.");
									sender.sendMessage(blue + "To view the items in your bank, type /bank item.");
									sender.sendMessage(blue + "To view how much money is in your bank, simply type /bank.");
								} else {
									//Addition
									try{
										// The first character picks the action and the rest is the
										// amount. "+250" deposits 250 and "-40" withdraws 40. "50"
										// parses "0" and then fails the sign check. A bare "+"
										// parses an empty string and gives MUST_BE_NUM.
										int amt = Math.abs(Integer.parseInt(args[0].substring(1)));
										if(args[0].charAt(0) == "+".charAt(0)){
											if(person.getCash() >= amt){
												person.setCash(person.getCash() - amt);
												person.setBankCash(person.getBankCash() + amt);
												sender.sendMessage(green + "" + amt + " " + currency + blue + " deposited.");
											} else {
												sender.sendMessage(ChatError.NO_MONEY);
											}
										} else if (args[0].charAt(0) == "-".charAt(0)){
											//Subtraction
											if(person.getBankCash() >= amt){
												person.setBankCash(person.getBankCash() - amt);
												person.setCash(person.getCash() + amt);
												sender.sendMessage(green + "" + amt + " " + currency + blue + " withdrawn.");
											} else {
												sender.sendMessage(ChatError.NO_MONEY);
											}
										} else {
											sender.sendMessage(ChatError.NOT_PLS_MIN);
										}
									} catch(NumberFormatException e){
										sender.sendMessage(ChatError.MUST_BE_NUM);
										return false;
									}
								}
							} else {
								sender.sendMessage(blue + "You have " + green + person.getBankCash() + " " + currency + blue + " in your bank.");
							}
						} else {
							sender.sendMessage(ChatError.NO_ATM);
						}
					} else if(cmd.getName().equalsIgnoreCase("buydoor")){
						// getTargetBlock with a null set treats only air as see-through and looks
						// up to 100 blocks away.
						if(player.getTargetBlock(null, 100).getType().equals(Material.WOODEN_DOOR)){
							// getDoor matches either half of a registered door.
							RegisteredDoor d = getDoor(player.getTargetBlock(null, 100));
							if(d != null){
								// Only personal ("p") doors with no owners can be bought.
								if(d.getType().equalsIgnoreCase("p") & d.getOwners().isEmpty()){
									// The same cash >= cost test as for shipments.
									if(person.getCash() > doorCost - 1){
										person.setCash(person.getCash() - doorCost);
										d.addOwner(person);
										sender.sendMessage(blue + "You bought a door for " + green + doorCost + " " + currency + blue + ".");
									} else {
										sender.sendMessage(ChatError.NO_MONEY);
									}
								} else {
									sender.sendMessage(ChatError.NO_BUY);
								}
							} else {
								sender.sendMessage(ChatError.UNREGISTERED);
							}
						} else {
							sender.sendMessage(ChatError.NOT_CORRECT);
						}
					} else if(cmd.getName().equalsIgnoreCase("addowner")){
						if(args.length <= 0){
							sender.sendMessage(ChatError.TOO_FEW_ARGS);
							return false;
						}
						//Door owner check
						if(player.getTargetBlock(null, 100).getType().equals(Material.WOODEN_DOOR)){
							// Only a current owner may add other players to the door.
							RegisteredDoor d = getDoor(player.getTargetBlock(null, 100));
							if(d != null){
								if(d.getOwners().contains(person)){
									if(server.getPlayer(args[0]) != null){
										d.addOwner(Person.getPerson(server.getPlayer(args[0])));
										sender.sendMessage(server.getPlayer(args[0]).getDisplayName() + blue + " has been added to the door.");
									} else {
										sender.sendMessage(ChatError.DOES_NOT_EXIST);
									}
								} else {
									sender.sendMessage(ChatError.NO_TOUCHY);
								}
							} else {
								sender.sendMessage(ChatError.UNREGISTERED);
							}
						} else if(getTarget(player) != null){
							// When the player is not looking at a door, the entity in their line
							// of sight within 5 blocks is checked for a car horse.
							if(getTarget(player) instanceof Horse){
								Horse horse = (Horse) getTarget(player);
								Car car = getCar(horse);
								if(car != null){
									if(car.getOwners().contains(person)){
										if(server.getPlayer(args[0]) != null){
											car.addOwner(Person.getPerson(server.getPlayer(args[0])));
											sender.sendMessage(server.getPlayer(args[0]).getDisplayName() + blue + " has been added to the car.");
										} else {
											sender.sendMessage(ChatError.DOES_NOT_EXIST);
										}
									} else {
										sender.sendMessage(ChatError.NO_TOUCHY);
									}
								} else {
									sender.sendMessage(ChatError.NOT_CORRECT);
								}
							} else {
								sender.sendMessage(ChatError.NOT_CORRECT);
							}
						} else {
							sender.sendMessage(ChatError.NOT_CORRECT);
						}
					} else if(cmd.getName().equalsIgnoreCase("delowner")){
						if(args.length <= 0){
							sender.sendMessage(ChatError.TOO_FEW_ARGS);
							return false;
						}
						//Door owner check
						if(player.getTargetBlock(null, 100).getType().equals(Material.WOODEN_DOOR)){
							// Removal from a door also needs the sender to be an owner, and the
							// target must own it too.
							RegisteredDoor d = getDoor(player.getTargetBlock(null, 100));
							if(d != null){
								if(d.getOwners().contains(person)){
									if(server.getPlayer(args[0]) != null){
										if(d.getOwners().contains(Person.getPerson(server.getPlayer(args[0])))){
											d.removeOwner(Person.getPerson(server.getPlayer(args[0])));
											sender.sendMessage(server.getPlayer(args[0]).getDisplayName() + blue + " has been removed from the door.");
										} else {
											sender.sendMessage(blue + "That person does not own the door!");
										}
									} else {
										sender.sendMessage(ChatError.DOES_NOT_EXIST);
									}
								} else {
									sender.sendMessage(ChatError.NO_TOUCHY);
								}
							} else {
								sender.sendMessage(ChatError.UNREGISTERED);
							}
						} else if(getTarget(player) != null){
							if(getTarget(player) instanceof Horse){
								Horse horse = (Horse) getTarget(player);
								Car car = getCar(horse);
								if(car != null){
									if(car.getOwners().contains(person)){
										if(server.getPlayer(args[0]) != null){
											car.removeOwner(Person.getPerson(server.getPlayer(args[0])));
											sender.sendMessage(server.getPlayer(args[0]).getDisplayName() + blue + " has been removed from the car.");
										} else {
											sender.sendMessage(ChatError.DOES_NOT_EXIST);
										}
									} else {
										sender.sendMessage(ChatError.NO_TOUCHY);
									}
								} else {
									sender.sendMessage(ChatError.NOT_CORRECT);
								}
							} else {
								sender.sendMessage(ChatError.NOT_CORRECT);
							}
						}
					} else if(cmd.getName().equalsIgnoreCase("selldoor")){
						// Selling pays doorSellPrice and calls sellDoor. A player who does not own
						// the door gets no reply.
						if(player.getTargetBlock(null, 100).getType().equals(Material.WOODEN_DOOR)){
							//Door
							RegisteredDoor d = getDoor(player.getTargetBlock(null, 100));
							if(d != null){
								if(d.getOwners().contains(person)){
									//Sell door
									person.setCash(person.getCash() + doorSellPrice);
									// sellDoor runs before the owner loop, so the notices go to
									// whoever getOwners returns after the sale.
									d.sellDoor();
									sender.sendMessage(blue + "Door sold for " + green + doorSellPrice + " " + currency + blue + ".");
									// Every owner listed then, except the seller, is told about
									// the sale.
									for(Person p : d.getOwners()){
										if(p.equals(person)) continue;
										p.getPlayer().sendMessage(player.getDisplayName() + blue + " has sold a door that you also owned.");
									}
								}
							} else {
								sender.sendMessage(ChatError.UNREGISTERED);
							}
						} else {
							sender.sendMessage(ChatError.NOT_CORRECT);
						}
					} else if(cmd.getName().equalsIgnoreCase("wanted")){
						//Permission check
						if(person.getJob().getPerms().contains("wanted")){
							// Marking someone wanted needs a target name, and a player already
							// wanted is refused.
							if(args.length > 0){
								Player pl = server.getPlayer(args[0]);
								if(pl != null){
									Person p = Person.getPerson(pl);
									if(!p.getWanted()){
										p.setWanted(true);
									} else {
										sender.sendMessage(blue + "That person is already wanted!");
									}
								} else {
									sender.sendMessage(ChatError.DOES_NOT_EXIST);
								}
							} else {
								sender.sendMessage(ChatError.TOO_FEW_ARGS);
							}
						} else {
							sender.sendMessage(ChatError.WRONG_JOB);
						}
					} else if(cmd.getName().equalsIgnoreCase("warrant")){
						//Permission check
						if(person.getJob().getPerms().contains("warrant")){
							if(args.length > 0){
								Player pl = server.getPlayer(args[0]);
								if(pl != null){
									Person p = Person.getPerson(pl);
									if(!p.getWarrant()){
										p.setWarrant(true);
									} else {
										sender.sendMessage(blue + "That person already has a warrant!");
									}
								} else {
									sender.sendMessage(ChatError.DOES_NOT_EXIST);
								}
							}
						} else {
							sender.sendMessage(ChatError.WRONG_JOB);
						}
					} else if(cmd.getName().equalsIgnoreCase("radio")){
						// Radio goes to every online player whose job group equals the sender's,
						// ignoring case. Two players with no group, both "", also hear each other.
						if(person.getJob().getPerms().contains("radio")){
							if(args.length > 0){
								StringBuilder sb = new StringBuilder();
								for(int i = 0, count = args.length; i < count; i ++){
									sb.append(args[i]).append(" ");
								}
								// Every online player's group is compared, including the sender's
								// own, so the sender sees their message too.
								for(Person p : people){
									if(p.getJob().getGroup().equalsIgnoreCase(person.getJob().getGroup())){
										p.getPlayer().sendMessage(ChatColor.BLUE  + "[RADIO] " + ChatColor.RESET + "<" + player.getDisplayName() + "> " + sb.toString());
									}
								}
							}
						} else {
							sender.sendMessage(ChatError.WRONG_JOB);
						}
					} else if(cmd.getName().equalsIgnoreCase("a") | cmd.getName().equalsIgnoreCase("advert")){
						// With no words the advert does nothing. With advert-cost 0 no charge is
						// taken or announced.
						if(args.length > 0){
							// The cost is checked before the text is built, so a player short on
							// cash sees only NO_MONEY.
							if(person.getCash() >= advertCost){
								StringBuilder sb = new StringBuilder();
								for(int i = 0, count = args.length; i < count; i ++){
									sb.append(args[i]).append(" ");
								}
								// Money is only taken, and the charge only announced, when the
								// cost is above zero.
								if(advertCost > 0) {
									person.setCash(person.getCash() - advertCost);
									sender.sendMessage(blue + "You have been charged " + green + advertCost + " " + currency + ChatColor.BLUE + " to place an advertisement.");
								}
								for(Person p : people){
									p.getPlayer().sendMessage(ChatColor.BLUE  + "[ADVERT] " + ChatColor.RESET + "<" + player.getDisplayName() + "> " + sb.toString());
								}
							} else {
								sender.sendMessage(ChatError.NO_MONEY);
							}
						}
					} else if(cmd.getName().equalsIgnoreCase("license")) {
						// Needs a target and a license kind of sword, bow or drug. Any other kind
						// gives CANT_LICENSE.
						if(person.getJob().getPerms().contains("license")){
							if(args.length > 1){
								Player target = server.getPlayer(args[0]);
								if(target != null){
									Person targetPerson = Person.getPerson(target);
									// Each kind can only be licensed when its *-illegal setting is
									// "license".
									if(args[1].equalsIgnoreCase("sword")){
										if(swordsIllegal.equalsIgnoreCase("license")){
											// Toggles the license and reports the new state.
											// Someone who had it is revoked, and someone without
											// it is granted.
											targetPerson.hasSwordLicense(!targetPerson.hasSwordLicense());
											String grantedRevoked = targetPerson.hasSwordLicense() ? "granted" : "revoked";
											sender.sendMessage(target.getDisplayName() + blue + "'s sword license has been " + grantedRevoked + ".");
											target.sendMessage(blue + "Your sword license has been " + grantedRevoked + " by " + player.getDisplayName() + blue + ".");
										} else {
											sender.sendMessage(ChatError.CANT_LICENSE);
										}
									} else if(args[1].equalsIgnoreCase("bow")){
										if(bowsIllegal.equalsIgnoreCase("license")){
											targetPerson.hasBowLicense(!targetPerson.hasBowLicense());
											String grantedRevoked = targetPerson.hasBowLicense() ? "granted" : "revoked";
											sender.sendMessage(target.getDisplayName() + blue + "'s bow license has been " + grantedRevoked + ".");
											target.sendMessage(blue + "Your bow license has been " + grantedRevoked + " by " + player.getDisplayName() + blue + ".");
										} else {
											sender.sendMessage(ChatError.CANT_LICENSE);
										}
									} else if(args[1].equalsIgnoreCase("drug")){
										if(drugsIllegal.equalsIgnoreCase("license")){
											targetPerson.hasDrugLicense(!targetPerson.hasDrugLicense());
											String grantedRevoked = targetPerson.hasDrugLicense() ? "granted" : "revoked";
											sender.sendMessage(target.getDisplayName() + blue + "'s drug license has been " + grantedRevoked + ".");
											target.sendMessage(blue + "Your drug license has been " + grantedRevoked + " by " + player.getDisplayName() + blue + ".");
										} else {
											sender.sendMessage(ChatError.CANT_LICENSE);
										}
									} else {
										sender.sendMessage(ChatError.CANT_LICENSE);
									}
								} else {
									sender.sendMessage(ChatError.DOES_NOT_EXIST);
								}
							} else {
								sender.sendMessage(ChatError.TOO_FEW_ARGS);
							}
						} else {
							sender.sendMessage(ChatError.WRONG_JOB);
						}
					}
				} else {
					// Jailed players get this message and then fall through to the checks below.
					sender.sendMessage(blue + "You can't run this command while jailed.");
				}
				
				//Commands that can be executed while jailed
				if(cmd.getName().equalsIgnoreCase("money")){
					// The checks from here on run for jailed and free players alike.
					sender.sendMessage(blue + "You have " + green + person.getCash() + " " + currency + blue + " in your pocket.");
				}
				
				else if(cmd.getName().equalsIgnoreCase("editdoor")){
					// Registers the looked-at door as type g (group, needing a known group key), n
					// (unownable) or p (personal).
					if(sender.hasPermission("lrp.editdoor")){
						// Looks up to 100 blocks away, the same as the other door commands.
						Block b = player.getTargetBlock(null, 100);
						String type, groupID = "";
						Location loc = b.getLocation();
						if(b.getType() == Material.WOODEN_DOOR){
							if(args.length <= 0){
								sender.sendMessage(ChatError.TOO_FEW_ARGS);
								return false;
							}
							// The type is stored as typed, and it is later compared without regard
							// to case.
							type = args[0];
							if(type.equalsIgnoreCase("g")){
								if(args.length <= 1){
									sender.sendMessage(ChatError.TOO_FEW_ARGS);
									return false;
								} else {
									if(Job.groups.containsKey(args[1])){
										groupID = args[1];
									} else {
										sender.sendMessage(ChatError.DOES_NOT_EXIST);
										return false;
									}
								}
							} else if (!type.equalsIgnoreCase("n") & !type.equalsIgnoreCase("p")){
								// Anything other than g, n or p is refused before the door is
								// changed.
								sender.sendMessage(ChatError.WRONG_ARGS);
								return false;
							}
							// The door is always stored by its upper block, with bb as the block
							// below.
							Block bb;
							//Check to see which direction the door extends (up or down)
							if(world.getBlockAt(new Location(world, loc.getX(), loc.getY() + 1, loc.getZ())).getType().equals(Material.WOODEN_DOOR)){
								//New loc
								bb = b;
								// If the block above is also a door, the player aimed at the lower
								// half, so the stored block moves up one.
								loc = new Location(world, loc.getX(), loc.getY() + 1, loc.getZ());
								b = world.getBlockAt(loc);
							} else {
								// Otherwise the target is the upper half and bb is the block below
								// it.
								bb = world.getBlockAt(new Location(world, loc.getX(), loc.getY() - 1, loc.getZ()));
							}
							RegisteredDoor d = new RegisteredDoor(b, bb, type, groupID, false);
							// Registering again replaces the old entry in the list and in the
							// table.
							if(getDoor(b) != null){
								//Remove door if it already exists
								doors.remove(getDoor(b));
								try {
									stat.execute("DELETE FROM `doors` WHERE `world`='" + world.getName() + "' AND `x`=" + loc.getX() + " AND `y`=" + loc.getY() + " AND `z`=" + loc.getZ() + ";");
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
							doors.add(d);
							try {
								// New registrations are always saved unlocked, matching the false
								// passed to the constructor.
								stat.execute("INSERT INTO `doors` VALUES ('" + world.getName() + "', " + loc.getX() + ", " + loc.getY() + ", " + loc.getZ() + ", '" + type + "', '" + groupID + "', 0);");
							} catch (SQLException e) {
								e.printStackTrace();
							}
							sender.sendMessage(blue + "Door registered.");
						} else {
							sender.sendMessage(ChatError.NOT_CORRECT);
						}
					} else {
						sender.sendMessage(ChatError.NO_PERMISSION);
					}
				} else if(cmd.getName().equalsIgnoreCase("doorinf")){
					// Describes the looked-at door: owners for a personal door, the group's
					// display name for a group door, or that it cannot be owned.
					if(player.getTargetBlock(null, 100).getType().equals(Material.WOODEN_DOOR)){
						RegisteredDoor d = getDoor(player.getTargetBlock(null, 100));
						if(d != null){
							if(d.getType().equalsIgnoreCase("p")){
								StringBuilder sb = new StringBuilder();
								// Owner names are joined with ", ", and blue is added again after
								// each name to restore the text colour.
								if(!d.getOwners().isEmpty()){
									int count = d.getOwners().size();
									for(int i = 0; i < count; i ++){
										if(i == 0) {
											sb.append("This is a personal door owned by ").append(d.getOwners().get(i).getPlayer().getDisplayName()).append(blue);
										} else {
											sb.append(", ").append(d.getOwners().get(i).getPlayer().getDisplayName()).append(blue);
										}
									}
								} else {
									sb.append("This is a personal door owned by nobody");
								}
								sb.append(". Locked: ").append(d.getLocked()).append(".");
								sender.sendMessage(blue + sb.toString());
							} else if (d.getType().equalsIgnoreCase("g")){
								// The group key is shown by its display name from Job.groups.
								sender.sendMessage(blue + "This is a group door owned by " +  Job.groups.get(d.getGroup()) + ". Locked: " + d.getLocked() + ".");
							} else if (d.getType().equalsIgnoreCase("n")){
								sender.sendMessage(blue + "This is an unownable door.");
							}
						} else {
							sender.sendMessage(ChatError.UNREGISTERED);
						}
					} else {
						sender.sendMessage(ChatError.NOT_CORRECT);
					}
				} else if(cmd.getName().equalsIgnoreCase("vote")){
					// Opens the vote menu only when at least one vote exists that this player did
					// not start and has not voted in.
					if(eligibleVotes(player).size() > 0){
						player.openInventory(person.getVoteMenu());
					} else {
						sender.sendMessage(ChatColor.BLUE + "There are currently no votes.");
					}
				} else if(cmd.getName().equalsIgnoreCase("votekick")){
					// Needs a target and a reason; the reason is every word after the name.
					if(sender.hasPermission("lrp.votekick")){
						if(args.length > 1){
							Player p = server.getPlayer(args[0]);
							StringBuilder sb = new StringBuilder();
							// Joining starts at index 1, so the target's name is left out of the
							// reason.
							for(int i = 1, count = args.length; i < count; i ++){
								sb.append(args[i]).append(" ");
							}
							String reason = sb.toString();
							if(p != null){
								// getVote returns only the first vote in votes whose player is
								// this one, so the duplicate check looks only at that vote.
								if(!(getVote(p) != null && getVote(p).getType() == VoteType.VoteKick)){
									Vote v = new Vote(VoteType.VoteKick, p, player, reason);
									v.scheduleTask(server.getScheduler().runTaskLater(this, v, voteTimeout * TICK_TIME));
								} else {
									sender.sendMessage(ChatError.NO_DUPLICATE);
								}
							} else {
								sender.sendMessage(ChatError.DOES_NOT_EXIST);
							}
						} else {
							sender.sendMessage(ChatError.TOO_FEW_ARGS);
						}
					} else {
						sender.sendMessage(ChatError.NO_PERMISSION);
					}
				} else if(cmd.getName().equalsIgnoreCase("voteban")){
					if(sender.hasPermission("lrp.voteban")){
						if(args.length > 1){
							Player p = server.getPlayer(args[0]);
							StringBuilder sb = new StringBuilder();
							for(int i = 1, count = args.length; i < count; i ++){
								sb.append(args[i]).append(" ");
							}
							String reason = sb.toString();
							if(p != null){
								if(!(getVote(p) != null && getVote(p).getType() == VoteType.VoteBan)){
									Vote v = new Vote(VoteType.VoteBan, p, player, reason);
									v.scheduleTask(server.getScheduler().runTaskLater(this, v, voteTimeout * TICK_TIME));
								} else {
									sender.sendMessage(ChatError.NO_DUPLICATE);
								}
							} else {
								sender.sendMessage(ChatError.DOES_NOT_EXIST);
							}
						} else {
							sender.sendMessage(ChatError.TOO_FEW_ARGS);
						}
					} else {
						sender.sendMessage(ChatError.NO_PERMISSION);
					}
				} else if(cmd.getName().equalsIgnoreCase("startvote")){
					// Needs a title and 2 to 8 options, where double quotes keep several words
					// together.
					if(sender.hasPermission("lrp.startvote")){
						// The arguments are joined and then split again so that quoted phrases
						// survive. For example, Lunch "pizza party" tacos gives ["Lunch", "pizza
						// party", "tacos"], a title and two options.
						List<String> arguments = new ArrayList<String>();
						StringBuilder sb = new StringBuilder();
						for(int i = 0, count = args.length; i < count; i ++){
							sb.append(args[i]).append(" ");
						}
						//Split on spaces, keeping quoted parts together
						Matcher m = Pattern.compile("([^\"]\\S*|\".+?\")\\s*").matcher(sb.toString());
						while (m.find()) arguments.add(m.group(1).replace("\"", ""));
						// A size of at most 2 is too few, meaning fewer than two options.
						if(!(arguments.size() <= 2)){
							// A size of 10 or more is too many, so nine parts, a title and eight
							// options, is the most allowed.
							if(!(arguments.size() >= 10)){
								String title = arguments.get(0);
								// Everything after the title becomes an option, in the order
								// typed.
								String[] options = new String[arguments.size() - 1];
								for(int i = 1, count = arguments.size(); i < count; i ++){
									options[i - 1] = arguments.get(i);
								}
								Vote v = new Vote(VoteType.Other, title, options);
								v.scheduleTask(server.getScheduler().runTaskLater(this, v, voteTimeout * TICK_TIME));
							} else {
								sender.sendMessage(ChatError.TOO_MANY_ARGS);
								return true;
							}
						} else {
							sender.sendMessage(ChatError.TOO_FEW_ARGS);
							return true;
						}
					} else {
						sender.sendMessage(ChatError.NO_PERMISSION);
					}
				} 
				//Admin commands
				else if(cmd.getName().equalsIgnoreCase("addjail")){
					// Adds a jail at three typed coordinates, or at the player's own position,
					// always in the player's current world.
					if(sender.hasPermission("setjail")){
						int x = 0, y = 0, z = 0;
						// Giving any argument means all three coordinates are read from args.
						if(args.length > 0){
							try{
								x = Integer.parseInt(args[0]);
								y = Integer.parseInt(args[1]);
								z = Integer.parseInt(args[2]);
							} catch(NumberFormatException e){
								sender.sendMessage(ChatError.MUST_BE_NUM);
								return false;
							}
						} else {
							// The cast truncates toward zero, so x = -3.7 becomes -3, not -4.
							x = (int) player.getLocation().getX();
							y = (int) player.getLocation().getY();
							z = (int) player.getLocation().getZ();
						}
						Location jail = new Location(world, x, y, z);
						jails.add(jail);
						try {
							// The row matches the in-memory Location added above.
							stat.execute("INSERT INTO `jails` VALUES ('" + world.getName() + "', " + x + ", " + y + ", " + z + ");");
						} catch (SQLException e) {
							e.printStackTrace();
						}
						sender.sendMessage(blue + "Jail location added!");
					} else {
						sender.sendMessage(ChatError.WRONG_JOB);
					}
				} else if(cmd.getName().equalsIgnoreCase("deljail")){
					if(sender.hasPermission("setjail")){
						int x = 0, y = 0, z = 0;
						if(args.length > 0){
							try{
								x = Integer.parseInt(args[0]);
								y = Integer.parseInt(args[1]);
								z = Integer.parseInt(args[2]);
							} catch(NumberFormatException e){
								sender.sendMessage(ChatError.MUST_BE_NUM);
								return false;
							}
						} else {
							x = (int) player.getLocation().getX();
							y = (int) player.getLocation().getY();
							z = (int) player.getLocation().getZ();
						}
						Location jail = new Location(world, x, y, z);
						// Location.equals needs the same world and the same whole-number
						// coordinates, so the same numbers given to addjail remove it.
						if(jails.contains(jail)){
							jails.remove(jail);
							try {
								stat.execute("DELETE FROM `jails` WHERE `world`='" + world.getName() + "' AND `x`=" + x + " AND `y`=" + y + " AND `z`=" + z + ";");
							} catch (SQLException e) {
								e.printStackTrace();
							}
							sender.sendMessage(blue + "Jail location removed!");
						} else {
							sender.sendMessage(ChatError.DOES_NOT_EXIST);
						}
					} else {
						sender.sendMessage(ChatError.WRONG_JOB);
					}
				} else if(cmd.getName().equalsIgnoreCase("setlock")){
					// An argument of 1 locks the door; any other number unlocks it.
					if(sender.hasPermission("lrp.setlock")){
						if(args.length <= 0){
							sender.sendMessage(ChatError.TOO_FEW_ARGS);
							return false;
						}
						if(player.getTargetBlock(null, 100).getType().equals(Material.WOODEN_DOOR)){
							RegisteredDoor d = getDoor(player.getTargetBlock(null, 100));
							if(d != null){
								try{
									Boolean locked = Integer.parseInt(args[0]) == 1;
									d.setLocked(locked);
									sender.sendMessage(blue + "Door locked: " + d.getLocked());
								} catch(NumberFormatException e){
									sender.sendMessage(ChatError.MUST_BE_NUM);
								}
							} else {
								sender.sendMessage(ChatError.UNREGISTERED);
							}
						} else {
							sender.sendMessage(ChatError.NOT_CORRECT);
						}
					} else {
						sender.sendMessage(ChatError.NO_PERMISSION);
					}
				} else if(cmd.getName().equalsIgnoreCase("o") | cmd.getName().equalsIgnoreCase("ooc")){
					// Sends the message to every online player.
					if(args.length > 0){
						StringBuilder sb = new StringBuilder();
						for(int i = 0, count = args.length; i < count; i ++){
							sb.append(args[i]).append(" ");
						}
						for(Person p : people){
							p.getPlayer().sendMessage(ChatColor.BLUE  + "[OOC] " + ChatColor.RESET + "<" + player.getDisplayName() + "> " + sb.toString());
						}
						return true;
					}
				} else if(cmd.getName().equalsIgnoreCase("y")){
					if(args.length > 0){
						StringBuilder sb = new StringBuilder();
						for(int i = 0, count = args.length; i < count; i ++){
							sb.append(args[i]).append(" ");
						}
						// getNearbyEntities takes box half-sizes, so this reaches players within
						// yChatRadius blocks on each axis, and it leaves out the speaker.
						for(Entity en : player.getNearbyEntities(yChatRadius, yChatRadius, yChatRadius)){
							if(en instanceof Player){
								Player p = (Player) en;
								p.getPlayer().sendMessage(ChatColor.BLUE + "[Y] " + ChatColor.RESET  + "<" + player.getDisplayName() + "> " + sb.toString());
							}
						}
						// The speaker is sent their own line because the nearby search leaves them
						// out.
						sender.sendMessage(ChatColor.BLUE  + "[Y] " + ChatColor.RESET + "<" + player.getDisplayName() + "> " + sb.toString());
						return true;
					}
				} else if(cmd.getName().equalsIgnoreCase("w")){
					if(args.length > 0){
						StringBuilder sb = new StringBuilder();
						for(int i = 0, count = args.length; i < count; i ++){
							sb.append(args[i]).append(" ");
						}
						// Whisper works like yell but uses the smaller wChatRadius box.
						for(Entity en : player.getNearbyEntities(wChatRadius, wChatRadius, wChatRadius)){
							if(en instanceof Player){
								Player p = (Player) en;
								p.getPlayer().sendMessage(ChatColor.BLUE + "[W] " + ChatColor.RESET  + "<" + player.getDisplayName() + "> " + sb.toString());
							}
						}
						sender.sendMessage(ChatColor.BLUE  + "[W] " + ChatColor.RESET + "<" + player.getDisplayName() + "> " + sb.toString());
						return true;
					}
				} 
				else if(cmd.getName().equalsIgnoreCase("demote")) {
					// Starts a Job vote against a player. Nothing happens if a Job vote for them
					// is already open.
					if(sender.hasPermission("lrp.demote")) {
						if(args.length > 1) {
							Player p = server.getPlayer(args[0]);
							// Only the first word after the name is used as the reason.
							String reason = args[1];
							if(p != null) {
								if(getVote(p) == null || getVote(p).getType() != VoteType.Job) {
									Vote v = new Vote(VoteType.Job, p, player, reason);
									v.scheduleTask(server.getScheduler().runTaskLater(this, v, voteTimeout * TICK_TIME));
								}
							} else {
								sender.sendMessage(ChatError.DOES_NOT_EXIST);
							}
						} else {
							sender.sendMessage(ChatError.TOO_FEW_ARGS);
						}
					} else {
						sender.sendMessage(ChatError.NO_PERMISSION);
					}
				}
			} else {
				sender.sendMessage(ChatError.MUST_BE_IN_GAME);
			}
		}
		// Returning true tells the server the command was handled, so no usage text is shown.
		return true;
	}
	
	/**
	 * Runs at HIGHEST priority. Any sign whose first line contains "[ATM]" is rewritten with a
	 * dark green tag, saved as a row, and its state is added to atms.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSignChange(SignChangeEvent e){
		// The sign state is read before the new text is applied and is what goes into atms.
		Sign sign = (Sign) e.getBlock().getState();
		if(e.getLine(0).contains("[ATM]")) {
			e.setLine(0, ChatColor.DARK_GREEN+"[ATM]");
			Location loc = e.getBlock().getLocation();
			try {
				stat.execute("INSERT INTO `atms` VALUES ('" + loc.getWorld().getName() + "', " + loc.getX() + ", " + loc.getY() + ", " + loc.getZ() + ");");
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			atms.add(sign);
			e.getPlayer().sendMessage(blue + "ATM registered.");
		}
	}
	
	/**
	 * MONITOR with ignoreCancelled means this only runs for breaks that will happen, so rows are
	 * never deleted for a cancelled break.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent e){
		if(e.getBlock().getState() instanceof Sign){
			Sign sign = (Sign) e.getBlock().getState();
			World world = e.getBlock().getWorld();
			// Only signs already in atms are deleted, from the table and from the list.
			if(atms.contains(sign)){
				Location loc = e.getBlock().getLocation();
				try {
					stat.execute("DELETE FROM `atms` WHERE `world`='" + world.getName() + "' AND `x`=" + loc.getX() + " AND `y`=" + loc.getY() + " AND `z`=" + loc.getZ() + ";");
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				atms.remove(sign);
				e.getPlayer().sendMessage(blue + "ATM removed.");
			}
		} else if(e.getBlock().getType() == Material.WOODEN_DOOR){
			Block b = e.getBlock();
			Location loc = b.getLocation();
			World world = b.getWorld();
			// The matching RegisteredDoor is removed whichever half was broken.
			if(getDoor(b) != null){
				doors.remove(getDoor(b));
				// Rows store the upper block, so breaking the lower half moves loc up one before
				// the delete.
				if(world.getBlockAt(new Location(world, loc.getX(), loc.getY() + 1, loc.getZ())).getType().equals(Material.WOODEN_DOOR)){
					//New loc
					loc = new Location(world, loc.getX(), loc.getY() + 1, loc.getZ());
				} 
				try {
					stat.execute("DELETE FROM `doors` WHERE `world`='" + world.getName() + "' AND `x`=" + loc.getX() + " AND `y`=" + loc.getY() + " AND `z`=" + loc.getZ() + ";");
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				e.getPlayer().sendMessage(blue + "Door unregistered.");
			}
		}
	}
	
	//API
	public static ItemStack setTags(ItemStack s, String n, String l){
		// Sets the lore to the single line l and the display name to n, each only if not null. It
		// changes the given stack and returns that same stack.
		ItemMeta meta = s.getItemMeta();
		if(l != null){
			List<String> desc = new ArrayList<String>();
			desc.add(l);
			meta.setLore(desc);
		}
		if(n != null) meta.setDisplayName(n);
		s.setItemMeta(meta);
		return s;
	}
	
	/**
	 * Only the four leather armour pieces get the colour; any other item is returned unchanged.
	 */
	public static ItemStack setColor(ItemStack s, Color color){
		// Non-short-circuit | chains, so all four type checks run.
		if (s.getType() == Material.LEATHER_BOOTS | 
		s.getType() == Material.LEATHER_LEGGINGS | 
		s.getType() == Material.LEATHER_HELMET | 
		s.getType() == Material.LEATHER_CHESTPLATE){
			LeatherArmorMeta meta = (LeatherArmorMeta) s.getItemMeta();
			meta.setColor(color);
			s.setItemMeta(meta);
		}
		return s;
	}
	
	/**
	 * Checks both the keys and the values of each door's map, so either door block finds its
	 * registration. Returns null when the block is not registered.
	 */
	public static RegisteredDoor getDoor(Block b){
		for(RegisteredDoor d : doors){
			if(d.getDoor().containsKey(b) | d.getDoor().containsValue(b)) return d;
		}
		return null;
	}
	
	/**
	 * Searches only the printers of players in people, so printers of offline players are not
	 * found.
	 */
	public static Printer getPrinter(Block b){
		for(Person p : people){
			for(Printer printer : p.getPrinters()){
				if(printer.getBlock().equals(b)) return printer;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first drug made from this material. Two drugs on the same material are told
	 * apart only by id.
	 */
	public static Drug getDrug(Material item){
		for(Drug d : drugs){
			if(d.getItem() == item) return d;
		}
		return null;
	}
	
	/**
	 * Id lookup without regard to case, the same rule as shipments.
	 */
	public static Drug getDrug(String id){
		for(Drug d : drugs){
			if(d.getId().equalsIgnoreCase(id)) return d;
		}
		return null;
	}
	
	/**
	 * Matches by reference to the Horse object a Car holds.
	 */
	public static Car getCar(Horse h){
		for(Car c : cars){
			if(c.getHorse() == h) return c;
		}
		return null;
	}
	
	/**
	 * Walks blocks along the player's line of sight up to 5 blocks and returns the first nearby
	 * entity inside a box around the current block, nearest block first. Returns null when nothing
	 * is hit.
	 */
	public Entity getTarget(Player p){
		List<Entity> nearbyE = p.getNearbyEntities(5, 5, 5);
		// Both the entity search and the walk use 5 blocks, so an entity is only found within that
		// reach.
		BlockIterator bItr = new BlockIterator(p, 5);
		while(bItr.hasNext()) {
			Block block = bItr.next();
			// Box around block (10, 64, 10): x and z from 9.25 to 11.75, y from 63 to 66.5. An
			// entity at (11.5, 65, 9.5) is returned.
			int bx = block.getX();
			int by = block.getY();
			int bz = block.getZ();
			for(Entity e : nearbyE) {
				Location loc = e.getLocation();
				double ex = loc.getX();
				double ey = loc.getY();
				double ez = loc.getZ();
				//Entity is within the box around the block in the line of sight
				if(
					((bx-.75 <= ex) && (ex <= bx+1.75)) &&
					((bz-.75 <= ez) && (ez <= bz+1.75)) &&
					((by-1 <= ey)   && (ey <= by+2.5))
				) {
					return e;
				}
			}
		}
		return null;
	}
	
	/**
	 * A dying car horse is replaced at once with a fresh saddled horse at the same spot. The new
	 * Car keeps the same owners.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e){
		if(e.getEntityType() == EntityType.HORSE){
			Horse h = (Horse) e.getEntity();
			Car c = getCar(h);
			World world = e.getEntity().getWorld();
			if(c != null){
				//Remove it and spawn it again
				cars.remove(c);
				// The replacement is set to the plain horse variant, 30 health, no jump and adult
				// age.
				Horse h2 = (Horse) world.spawnEntity(h.getLocation(), EntityType.HORSE);
				h2.getInventory().setSaddle(new ItemStack(Material.SADDLE));
				h2.setVariant(Horse.Variant.HORSE);
				// The new horse's owner is the first person in the car's owner list.
				h2.setOwner(c.getOwners().get(0).getPlayer());
				h2.setMaxHealth(30);
				h2.setHealth(30);
				h2.setJumpStrength(0);
				h2.setAdult();
				// The old Car left the list above; the new one is added so getCar finds the new
				// horse.
				Car c2 = new Car(c.getOwners(), h2);
				cars.add(c2);
			}
		}
	}
	
	/**
	 * Cancelling every damage event on a car horse keeps cars from being hurt.
	 */
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e){
		if(e.getEntityType() == EntityType.HORSE){
			if(getCar((Horse) e.getEntity()) != null){
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * Replaces global chat with local chat. The event is cancelled so the normal broadcast never
	 * happens.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(final AsyncPlayerChatEvent e){
		e.setCancelled(true);
		final Player player = e.getPlayer();
		//Chat comes off the main thread, so the nearby players are found on the main thread
		server.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			@Override
			public void run(){
				// A delay of 0 runs this on the next tick of the main thread, within nChatRadius
				// blocks on each axis.
				for(Entity en : e.getPlayer().getNearbyEntities(nChatRadius, nChatRadius, nChatRadius)){
					if(en instanceof Player){
						Player p = (Player) en;
						p.sendMessage("<" + player.getDisplayName() + "> " + e.getMessage());
					}
				}
				// The speaker is echoed separately because the nearby search leaves them out.
				player.sendMessage("<" + player.getDisplayName() + "> " + e.getMessage());
			}
		}, 0);
	}
	
	/**
	 * Returns the first vote whose player is this Player object, compared by reference, or null.
	 */
	public static Vote getVote(Player p){
		for(Vote vote : votes){
			if(vote.getPlayer() == p) return vote;
		}
		return null;
	}
	
	/**
	 * Filters votes for the vote menu. The voters map is keyed by Player, so one ballot is allowed
	 * per player per vote.
	 */
	public static List<Vote> eligibleVotes(Player p){
		List<Vote> eligibleVotes = new ArrayList<Vote>();
		for(Vote vote : votes){
			//Ensure that they are not the initiator of the vote, and that they have not already voted
			if(vote.getPlayer() == p || vote.getVoters().containsKey(p)) continue;
			// The filtered list is a new list, so callers may change it without touching votes.
			eligibleVotes.add(vote);
		}
		return eligibleVotes;
	}

}
