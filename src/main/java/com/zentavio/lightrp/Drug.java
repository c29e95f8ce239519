package com.zentavio.lightrp;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

/**
 * An item that applies potion effects when used and has a cost.
 */
public class Drug {
	
	private final String id;
	private final String name;
	private final PotionEffect[] effects;
	private final Material item;
	private final int cost;
	
	public Drug(String id, String name, PotionEffect[] effects, Material item, int cost){
		this.id = id;
		this.name = name;
		this.effects = effects; 
		this.item = item;
		this.cost = cost;
	}
	
	public String getId(){
		return id;
	}

	public String getName(){
		return name;
	}
	
	public PotionEffect[] getEffects(){
		return effects;
	}
	
	public Material getItem(){
		return item;
	}

	public int getCost() {
		return cost;
	}
	
	/**
	 * Applies every effect, then uses up one of the held item. The last one is taken out of the hand
	 * rather than being set to amount 0.
	 */
	public void use(Player p){
		for(PotionEffect e : effects){
			e.apply(p);
		}
		if(p.getItemInHand().getAmount() > 1){
			p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
		} else {
			p.setItemInHand(null);
		}
		p.sendMessage(ChatColor.BLUE + "You have taken " + this.name + ", trippy!");
	}
}
