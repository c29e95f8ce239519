/*
 * Models a horse used as a car: a list of owning Person objects and a lock flag. Locking starts a
 * scheduler timer that keeps moving the horse back to where it stood when it was locked.
 */
package com.zentavio.lightrp;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Horse;
import org.bukkit.scheduler.BukkitTask;

public class Car {
	private final List<Person> owners = new ArrayList<Person>();
	private final Horse horse;
	Boolean locked = false;
	protected BukkitTask freezeTask;
	
	public Car(Person owner, Horse horse){
		owners.add(owner);
		this.horse = horse;
	}
	
	/**
	 * Copies the given people into this car's own list, so later changes to the caller's list
	 * don't change the owners.
	 */
	public Car(List<Person> owners, Horse horse){
		for(Person p : owners){
			this.owners.add(p);
		}
		this.horse = horse;
	}
	
	/**
	 * Returns the live list, so changes made through it change the owners.
	 */
	public List<Person> getOwners(){
		return owners;
	}
	
	public void addOwner(Person owner){
		owners.add(owner);
	}
	
	public void removeOwner(Person owner){
		owners.remove(owner);
	}
	
	public void setLocked(Boolean b) {
		this.locked = b;
		// Locking and unlocking both stop the timer of an earlier lock first, so one timer at most
		// holds the horse
		if(freezeTask != null) freezeTask.cancel();
		if(b){
			// Captured once, at lock time. The timer below runs every tick from the start (delay
			// 0, period 1) and returns the horse to this spot.
			final Location loc = this.horse.getLocation();
			freezeTask = LightRP.server.getScheduler().runTaskTimer(LightRP.plugin, new Runnable(){
				@Override
				public void run() {
					if(horse.getLocation() != loc){
						horse.teleport(loc);
					}
					
				}	
			}, 0, 1);
		}
	}

	public Boolean getLocked() {
		return this.locked;
	}

	public Horse getHorse() {
		return this.horse;
	}
	
}
