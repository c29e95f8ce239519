/*
 * Drives a timed search of one player by another. scheduleTask records the task and the target and
 * marks the searcher as searching. Each run counts one call; the search completes once the counted
 * seconds reach LightRP.searchTime and stops as soon as the searcher no longer holds the search
 * stick. On completion the target's inventory is checked against the sword, drug and bow settings,
 * and any illegal items appear in the searcher's search menu with Confiscate and Cancel buttons.
 */
package com.zentavio.lightrp;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class SearchScheduler implements Runnable {
	private final Player player;
	private Player target;
	private Person targetP;
	private BukkitTask id;
	private int duration;
	private int incrementer;
	/**
	 * Null until a search completes. Each completed search replaces it with a new list, which
	 * getIllegalItems returns.
	 */
	private List<ItemStack> illegalItems = null;
	
	public SearchScheduler(Player player){
		this.player = player;
	}
	
	public void scheduleTask(BukkitTask bukkitTask, Player target) {
		this.id = bukkitTask;
		this.target = target;
		this.targetP = Person.getPerson(target);
		this.duration = 0;
		this.incrementer = 0;
		Person.getPerson(player).setSearching(true);
		player.sendMessage(ChatColor.BLUE + "You have started searching " + target.getDisplayName() + ChatColor.BLUE + " (Do not move for " + LightRP.searchTime + " seconds.)");
		target.sendMessage(player.getDisplayName() + ChatColor.BLUE + " is searching you. (Do not move to cooperate.)");
	}
	
	public void cancelTask(Boolean b){
		this.id.cancel();
		Person.getPerson(player).setSearching(false);
		if(b){
			player.getWorld().playSound(player.getLocation(), Sound.DRINK, 1, 0);
			illegalItems = new ArrayList<ItemStack>();
			for(ItemStack item : target.getInventory().getContents()){
				if(item != null){
					// Items are classed in the order sword, drug, bow, so an item that passes the
					// sword test is never judged as a drug or bow. For each class, the setting
					// "true" makes the item illegal outright and "license" makes it illegal only
					// when the target lacks the matching license. Any other value leaves it legal.
					if(item.getType().toString().toLowerCase().contains("sword")){
						if(LightRP.swordsIllegal.equalsIgnoreCase("true")){
							illegalItems.add(item);
						} else if (LightRP.swordsIllegal.equalsIgnoreCase("license") && !targetP.hasSwordLicense()){
							illegalItems.add(item);
						}
					} else if(LightRP.getDrug(item.getType()) != null){
						if(LightRP.drugsIllegal.equalsIgnoreCase("true")){
							illegalItems.add(item);
						} else if (LightRP.drugsIllegal.equalsIgnoreCase("license") && !targetP.hasDrugLicense()){
							illegalItems.add(item);
						}
					} else if(item.getType() == Material.BOW){
						if(LightRP.bowsIllegal.equalsIgnoreCase("true")){
							illegalItems.add(item);
						} else if (LightRP.bowsIllegal.equalsIgnoreCase("license") && !targetP.hasBowLicense()){
							illegalItems.add(item);
						}
					}
				}
			}	
			if(illegalItems.size() > 0){
				Inventory sm = Person.getPerson(player).getSearchMenu();
				// The list is copied into an array of 36 slots, with the slots after the found
				// items left empty. The two buttons are set afterwards, so they always take slots
				// 34 and 35.
				sm.setContents(illegalItems.toArray(new ItemStack[36]));
				sm.setItem(34, LightRP.setTags(new ItemStack(Material.REDSTONE_TORCH_ON, 1), "Confiscate", null));
				sm.setItem(35, LightRP.setTags(new ItemStack(Material.REDSTONE_TORCH_OFF,1), "Cancel", null));				
				player.openInventory(sm);
				player.sendMessage(ChatColor.BLUE + "Illegal items have been found! Decide whether or not to confiscate them.");
				target.sendMessage(ChatColor.BLUE + "Illegal items have been found; " + player.getDisplayName() + ChatColor.BLUE + " may now decide to confiscate them.");
			} else {
				player.sendMessage(ChatColor.BLUE + "No illegal items were found.");
				target.sendMessage(ChatColor.BLUE + "No illegal items were found.");
			}
		} else {
			player.sendMessage(ChatColor.BLUE + "Your search was interrupted!");
			target.sendMessage(ChatColor.BLUE + "Your search was interrupted!");
		}

	}

	@Override
	public void run() {
		incrementer++;
		// Uses the same timing as lock picking. Dividing the call count by TICK_TIME gives whole
		// seconds, and the countdown is sent on the first call and on each multiple of TICK_TIME.
		duration = incrementer/LightRP.TICK_TIME;
		if(player.getItemInHand().getType() == Material.STICK & player.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9005){
			if(duration == LightRP.searchTime){
				this.cancelTask(true);
			} else if(incrementer%LightRP.TICK_TIME == 0 | incrementer == 1){
				player.sendMessage(ChatColor.BLUE + "" + (LightRP.searchTime - duration) + " seconds left.");
				player.getWorld().playSound(player.getLocation(), Sound.EAT, 1, 0);
			}
		} else {
			this.cancelTask(false);
		}
	}
	
	public Player getTarget(){
		return this.target;
	}

	public List<ItemStack> getIllegalItems() {
		return this.illegalItems;
	}

}
