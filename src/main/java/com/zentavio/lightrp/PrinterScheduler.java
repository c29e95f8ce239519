/*
 * Scheduler task for one printer: each run adds LightRP.printerPayout to that printer's money. The
 * handle must be stored through scheduleTask before cancelTask is called.
 */
package com.zentavio.lightrp;

import org.bukkit.scheduler.BukkitTask;

public class PrinterScheduler implements Runnable{
	
	protected BukkitTask id;
	private final Printer printer;
	
	public PrinterScheduler(Printer printer){
		this.printer = printer;
	}
	
	public void scheduleTask(@SuppressWarnings("hiding") BukkitTask id){
		this.id = id;
	}
	
	public void cancelTask(){
		this.id.cancel();
	}

	public Printer getPrinter() {
		return printer;
	}
	
	@Override
	public void run() {
		this.printer.addMoney(LightRP.printerPayout);
	}

}
