/*
 * Runs one lottery round. scheduleTask opens it and buyTicket moves each eligible person's ticket
 * money into the pool. run, called by the scheduler, closes the round, pays the whole pool to one
 * random ticket holder and cancels its own task.
 */
package com.zentavio.lightrp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitTask;

public class LotteryScheduler implements Runnable {

	protected BukkitTask id;
	private Boolean lotteryRunning = false;
	private final List<Person> ineligble = new ArrayList<Person>();
	private final List<Person> players = new ArrayList<Person>();
	private int pool = 0;
	
	/**
	 * Opens a round with the given ineligible people and no ticket holders, and resets the pool to zero.
	 */
	public void scheduleTask(BukkitTask bt, List<Person> ineligble){
		this.id = bt;
		this.ineligble.clear();
		this.ineligble.addAll(ineligble);
		this.players.clear();
		this.lotteryRunning = true;
		this.pool = 0;
		LightRP.server.broadcastMessage(ChatColor.BLUE + "A lottery has started! Type /buyticket to join.");
	}
	
	public List<Person> getPlayers(){
		return this.players;
	}
	
	public Boolean getRunning(){
		return this.lotteryRunning;
	}
	
	public void buyTicket(Person p){
		// Rejects the purchase when no round is open, when the person was excluded at the start,
		// or when they already hold a ticket, so each person has at most one ticket per round.
		if(!this.lotteryRunning || ineligble.contains(p) || players.contains(p)){
			p.getPlayer().sendMessage(ChatColor.BLUE + "You can not buy a ticket.");
			return;
		} else {
			players.add(p);
			// Moves cash from the buyer to the pool. For example, three tickets at 10 make a pool
			// of 30 for the winner.
			p.setCash(p.getCash() - LightRP.lotteryTicketCost);
			pool = pool + LightRP.lotteryTicketCost;
			LightRP.server.broadcastMessage(ChatColor.BLUE + "Lottery pool is now " +pool+ " " + LightRP.currency + ChatColor.BLUE + "! Type /buyticket to join the lottery.");
			p.getPlayer().sendMessage(ChatColor.BLUE + "You bought a ticket for " + ChatColor.GREEN + LightRP.lotteryTicketCost + " " + LightRP.currency + ChatColor.BLUE +".");
		}
	}

	@Override
	public void run() {
		this.lotteryRunning = false;
		// Nobody bought a ticket, so there is no winner to pick
		if(players.isEmpty()){
			// The task is cancelled on both paths, so a round ends after a single run.
			this.id.cancel();
			return;
		}
		Random r = new Random();
		Person winner = players.get(r.nextInt(players.size()));
		LightRP.server.broadcastMessage(winner.getPlayer().getDisplayName() + ChatColor.BLUE +" has won the lottery!");
		winner.setCash(winner.getCash() + pool);
		winner.getPlayer().sendMessage(ChatColor.BLUE + "You have won " + ChatColor.GREEN + pool + " " + LightRP.currency + ChatColor.BLUE + ".");
		this.id.cancel();
		
	}

}
