/*
 * Tracks the money built up by one placed printer block. The constructor starts a repeating
 * scheduler task that adds LightRP.printerPayout every printerInterval * TICK_TIME ticks, and the
 * first run comes after the same delay. delete removes the block, detaches the printer from its
 * owner and stops that task.
 */
package com.zentavio.lightrp;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class Printer {

	protected PrinterScheduler ps;
	private int money = 0;
	private final Block block;
	private final Person owner;
	
	public Printer(Block block, Person owner){
		this.ps = new PrinterScheduler(this);
		this.owner = owner;
		this.block = block;
		ps.scheduleTask(LightRP.server.getScheduler().runTaskTimer(LightRP.plugin, ps, LightRP.printerInterval * LightRP.TICK_TIME, LightRP.printerInterval * LightRP.TICK_TIME));
	}
	
	public void addMoney(int m){
		this.money += m;
	}
	
	public void removeMoney(int m){
		this.money -= m;
	}
	
	public int getMoney(){
		return this.money;
	}
	
	public Block getBlock(){
		return this.block;
	}
	
	public void delete(){
		this.block.setType(Material.AIR);
		this.owner.removePrinter(this);
		this.ps.cancelTask();
	}

	public Person getOwner() {
		return owner;
	}
	
	
	
}
