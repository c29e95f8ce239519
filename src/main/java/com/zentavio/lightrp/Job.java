/*
 * Describes one job from the configuration: its name, pay, limits, items, permissions, shipments
 * and optional prerequisite job. Jobs are found by id through getJob, which scans LightRP.jobs.
 * The static groups map is shared by every job. The agenda is the only instance field that can be
 * reassigned after construction.
 */
package com.zentavio.lightrp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class Job {

	private final String name;
	private final String id;
	private final List<String> items;
	private final String armor;
	private final List<String> perms;
	private final List<String> shipments;
	private final Job prereq;
	private final String desc;
	private final int salary;
	private final ChatColor color;
	private final int max;
	private final Boolean needsVote;
	private final String colorName;
	static Map<String, String> groups = new HashMap<String, String>();
	private final String group;
	private String agenda;
	private final String reqPerm;
	
	/**
	 * Stores the given lists as they are, without copying. A null group becomes an empty string,
	 * so getGroup never returns null, and the agenda starts empty.
	 */
	public Job(String name, String id, int max, int salary, String desc, List<String> items, String armor, List<String> perms, List<String> shipments, Job prereq, Boolean needsvote, ChatColor color, String group, String colorName, String reqPerm){
		this.name = name;
		this.id = id;
		this.items = items;
		this.armor = armor;
		this.perms = perms;
		this.shipments = shipments;
		this.reqPerm = reqPerm;
		this.salary = salary;
		this.prereq = prereq;
		this.desc = desc;
		this.max = max;
		this.needsVote = needsvote;
		this.color = color;
		this.colorName = colorName;
		if(group == null){
			this.group = "";
		} else {
			this.group = group;
		}
		this.agenda = "";
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public List<String> getItems() {
		return items;
	}

	public String getArmor() {
		return armor;
	}

	public List<String> getPerms() {
		return perms;
	}
	
	public List<String> getShipments(){
		return shipments;
	}

	public Job getPrereq() {
		return prereq;
	}

	public String getDesc() {
		return desc;
	}

	public int getSalary() {
		return salary;
	}

	public ChatColor getColor() {
		return color;
	}

	public int getMax() {
		return max;
	}

	public Boolean getNeedsVote() {
		return needsVote;
	}
	
	public static Map<String, String> getGroups(){
		return groups;
	}
	
	/**
	 * Prefixes the name with the job's color code, so chat shows the name in that color.
	 */
	public String getDisplayName(){
		return color + this.name;
	}
	
	public String getGroup(){
		return this.group;
	}
	
	/**
	 * Does a case-insensitive linear search over LightRP.jobs and returns the first job whose id
	 * matches, or null when none does. For example, getJob("COOK") finds a job whose id is "cook".
	 */
	public static Job getJob(String id){
		for(Job job : LightRP.jobs){
			if(job.id.equalsIgnoreCase(id)){
				return job;
			}
		}
		return null;
	}

	public String getColorName() {
		return colorName;
	}
	
	// Job items are tagged with a durability enchantment level of 9000 or more
	public static Boolean isJobItem(ItemStack item){
		// A missing item counts as not a job item.
		if(item == null){
			return false;
		}
		if(item.getEnchantmentLevel(Enchantment.DURABILITY) > 8999){
			return true;
		}
		return false;
	}

	public String getAgenda() {
		return agenda;
	}

	public void setAgenda(String s) {
		agenda = s;
	}

	public String getReqPerm() {
		return reqPerm;
	}
}
