package com.zentavio.lightrp;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Watches a player at an ATM sign and ends the session once they move more than 3 blocks away from
 * it or into another world.
 */
public class TaskScheduler implements Runnable {

	protected Player player;
	protected Sign sign;
	protected BukkitTask id;
	
	public TaskScheduler(Player player, Sign sign){
		this.player = player;
		this.sign = sign;
	}
	
	public void scheduleTask(@SuppressWarnings("hiding") BukkitTask i){
		this.id = i;
	}
	
	/**
	 * Clears the ATM flag and tells the player, then cancels the repeating distance check.
	 */
	public void cancelTask(){
		Person.getPerson(player).setUsingATM(false);
		player.sendMessage(ChatColor.BLUE + "You have left the ATM.");
		this.id.cancel();
	}
	
	@Override
	public void run(){
		// A player in another world has left too: distance is only measured within one world
		if(player.getWorld() != sign.getLocation().getWorld() || player.getLocation().distance(sign.getLocation()) > 3.0){
			this.cancelTask();
		}
	}
}
