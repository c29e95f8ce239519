/*
 * Each run pays every Person not in jail their job's salary and tells them how much they earned.
 */
package com.zentavio.lightrp;

import org.bukkit.ChatColor;

public class SalaryScheduler implements Runnable{

	@Override
	public void run() {
		for(Person p : LightRP.people){
			if(!p.inJail()){
				p.setCash(p.getCash() + p.getJob().getSalary());
				p.getPlayer().sendMessage(ChatColor.BLUE + "Pay day! You earn " + ChatColor.GREEN + p.getJob().getSalary() + " " + LightRP.currency + ChatColor.BLUE + "!");
			}
		}
		
	}
	
}
