/*
 * Drives a lock pick attempt on either a registered door or a car. A scheduleTask overload records
 * the running task and the target and marks the player as picking. Each run counts one call: it
 * succeeds once the counted seconds reach LightRP.lockPickTime and fails as soon as the player
 * stops holding the lock pick. cancelTask stops the task, clears the picking mark and, on success,
 * unlocks the target.
 */
package com.zentavio.lightrp;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class LockPickScheduler implements Runnable {
	private final Player player;
	private BukkitTask id;
	private int duration;
	private int incrementer;
	private RegisteredDoor rd;
	private Car car;
	
	public LockPickScheduler(Player player){
		this.player = player;
	}
	
	public void scheduleTask(BukkitTask bukkitTask, Block doorBlock) {
		this.id = bukkitTask;
		this.rd = LightRP.getDoor(doorBlock);
		// Exactly one of rd and car is set; cancelTask relies on car being null to know that the
		// target is a door.
		this.car = null;
		this.duration = 0;
		this.incrementer = 0;
		Person.getPerson(player).setPickingLock(true);
		player.sendMessage(ChatColor.BLUE + "You have started picking the lock. (Do not move for " + LightRP.lockPickTime + " seconds).");		
		
	}
	
	public void scheduleTask(BukkitTask bukkitTask, Car car) {
		this.car = car;
		this.rd = null;
		this.id = bukkitTask;
		this.duration = 0;
		this.incrementer = 0;
		Person.getPerson(player).setPickingLock(true);
		player.sendMessage(ChatColor.BLUE + "You have started picking the lock. (Do not move for " + LightRP.lockPickTime + " seconds).");		
		
	}

	public void cancelTask(Boolean b){
		this.id.cancel();
		Person.getPerson(player).setPickingLock(false);
		if(b){
			player.sendMessage(ChatColor.BLUE + "You have successfully picked the lock!");
			player.getWorld().playSound(player.getLocation(), Sound.ZOMBIE_WOODBREAK, 1, 0);
			if(car == null){
				rd.setLocked(false);
			} else {
				car.setLocked(false);
			}
		} else {
			player.sendMessage(ChatColor.BLUE + "Your lock picking was interrupted!");
		}

	}

	@Override
	public void run() {
		incrementer++;
		// Uses integer division. With TICK_TIME 20 and lockPickTime 5, duration reaches 5 on call
		// 100, which succeeds. Calls 1, 20, 40, 60 and 80 report 5, 4, 3, 2 and 1 seconds left.
		duration = incrementer/LightRP.TICK_TIME;
		// The lock pick is a stick tagged with durability level 8002 or 9002
		if(player.getItemInHand().getType() == Material.STICK & (player.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 8002 | player.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY) == 9002)){
			if(duration == LightRP.lockPickTime){
				this.cancelTask(true);
			} else if(incrementer%LightRP.TICK_TIME == 0 | incrementer == 1){
				player.sendMessage(ChatColor.BLUE + "" + (LightRP.lockPickTime - duration) + " seconds left.");
				player.getWorld().playSound(player.getLocation(), Sound.ZOMBIE_WOOD, 1, 0);
			}
		} else {
			this.cancelTask(false);
		}
	}
	
	
	
}
