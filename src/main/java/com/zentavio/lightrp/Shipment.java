/*
 * Describes a buyable shipment: its id, name, description, cost and the items it delivers.
 */
package com.zentavio.lightrp;

import org.bukkit.inventory.ItemStack;

public class Shipment {
	
	private final String name;
	private final int cost;
	private final String id;
	private final String desc;
	private final ItemStack[] items;
	
	public Shipment(String id, ItemStack item, int cost, String name, String desc){
		this.name = name;
		this.id = id;
		this.cost = cost;
		this.desc = desc;
		// A single item is wrapped in a one-element array, so getItems returns an array for both
		// constructors. The array constructor keeps the given array without copying it.
		this.items = new ItemStack[1];
		this.items[0] = item;
	}
	
	public Shipment(String id, ItemStack[] items, int cost, String name, String desc){
		this.name = name;
		this.id = id;
		this.cost = cost;
		this.desc = desc;
		this.items = items;
	}
	
	public String getName(){
		return this.name;
	}
	
	public ItemStack[] getItems(){
		return this.items;
	}
	
	public int getCost(){
		return this.cost;
	}
	
	public String getId(){
		return this.id;
	}
	
	public String getDesc(){
		return this.desc;
	}

}
