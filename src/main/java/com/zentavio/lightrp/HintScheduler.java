/*
 * Broadcasts one randomly chosen entry of LightRP.hints in blue each time the scheduler runs it.
 * The task handle stored by scheduleTask lets cancelTask stop it.
 */
package com.zentavio.lightrp;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitTask;

public class HintScheduler implements Runnable{

	
	protected BukkitTask id;
	
	public void scheduleTask(@SuppressWarnings("hiding") BukkitTask id) {
		this.id = id;
	}
	
	public void cancelTask(){
		this.id.cancel();
	}
	
	@Override
	public void run() {
		Random r = new Random();
		int i = r.nextInt(LightRP.hints.length);
		LightRP.server.broadcastMessage(ChatColor.BLUE + LightRP.hints[i]);
		
	}

}
