/*
 * Keeps a registered two-block door: its owners, type, group and lock state. Lock changes are also
 * written to the doors table, keyed by the top block's coordinates.
 */
package com.zentavio.lightrp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class RegisteredDoor {
	private final Block doorTop;
	private final Block doorBottom;
	private final String type;
	private final List<Person> owners;
	private final String group;
	private Boolean locked;
	
	public RegisteredDoor(Block doorTop, Block doorBottom, String type, String group, Boolean locked){
		this.doorTop = doorTop;
		this.doorBottom = doorBottom;
		this.type = type;
		this.owners = new ArrayList<Person>();
		this.group = group;
		this.locked = locked;
	}

	public List<Person> getOwners(){
		return this.owners;
	}
	
	/**
	 * Ignores a person who already owns the door, so the owner list holds no duplicates.
	 */
	public void addOwner(Person p){
		if(!owners.contains(p)){
			owners.add(p);
		}
	}
	
	public void removeOwner(Person p){
		if(owners.contains(p)){
			owners.remove(p);
		}
	}
	
	public void setLocked(Boolean locked) {
		this.locked = locked;
		String lockNum;
		if(locked){
			lockNum = "1";
		} else {
			lockNum = "0";
		}
		// The in-memory flag is already set before this write. If the update fails, the stack
		// trace is printed and the door stays changed in memory only.
		try {
			LightRP.stat.execute("UPDATE `doors` SET `locked`=" + lockNum + " WHERE `x`=" + this.doorTop.getX()+ " AND `y`="+ this.doorTop.getY()+ " AND `z`=" + this.doorTop.getZ()+ ";");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns a new map with one entry, mapping the top block to the bottom block.
	 */
	public Map<Block, Block> getDoor(){
		Map<Block, Block> doors = new HashMap<Block, Block>();
		doors.put(doorTop, doorBottom);
		return doors;
	}
	
	public String getType(){
		return this.type;
	}
	
	public String getGroup(){
		return this.group;
	}
	
	public Boolean getLocked(){
		return this.locked;
	}
	
	public void sellDoor(){
		this.owners.clear();
	}
}
