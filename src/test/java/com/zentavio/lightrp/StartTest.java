package com.zentavio.lightrp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** Enabling, disabling, reloading, joining and quitting. */
class StartTest extends StandInTest {
	@Test
	void j01_enable() throws Exception {
		has(all(), "[LightRP] LightRP enabled.");
		assertTrue(Files.exists(Path.of("plugins/LightRP/config.yml")));
		// The four tables are listed in name order.
		assertEquals("atms,doors,jails,players", query("SELECT group_concat(name) FROM (SELECT name FROM sqlite_master WHERE type='table' ORDER BY name)"));
		// ATMs, doors and jails are read back from the database; a sign or door that is gone is unregistered
		run("join alice", "op alice", "block 2 0 2 SIGN_POST", "block 4 0 2 SIGN_POST", "block 0 0 5 WOODEN_DOOR", "block 0 1 5 WOODEN_DOOR",
				"block 4 0 8 WOODEN_DOOR", "block 4 1 8 WOODEN_DOOR", "alice sign 2 0 2 [ATM]", "alice sign 4 0 2 [ATM]", "alice look 0 1 5",
				"alice /editdoor n", "alice look 4 1 8", "alice /editdoor n", "alice /addjail 20 0 20", "quit alice", "block 2 0 2 AIR",
				"block 0 1 5 AIR", "block 0 0 5 AIR");
		// Rows stored after an invalid one are still read
		String out = run("reload", "join alice", "alice tp 3 0 1", "alice right 4 0 2", "alice look 4 1 8", "alice /doorinf");
		// Both ATM signs and both doors were stored, but the sign at 2 0 2 and the door at 0 0 5
		// were turned to air, so their rows are dropped. The ATM at 4 0 2 and the door at 4 0 8
		// still work.
		has(out, "Tried to load invalid ATM at 2, 0, 2. The ATM has been unregistered.", "[alice] You are now using an ATM.",
				"Tried to load invalid door at 0, 1, 5. The door has been unregistered.", "[alice] This is an unownable door.");
		// One row of each is left.
		assertEquals("1", query("SELECT count(*) FROM atms"));
		assertEquals("1", query("SELECT count(*) FROM doors"));
	}

	@Test
	void j02_disable() {
		// A placed printer and a spawned car exist before disabling.
		run("join alice", "alice /job dealer", "alice /shipment printer", "alice /shipment car", "alice hold 1", "alice place 3 0 3",
				"alice hold 2", "alice right 5 0 5", "alice hold 3", "alice use 2");
		assertEquals(Material.ENCHANTMENT_TABLE, block(3, 0, 3));
		// Disabling inside the test lets it read the output before stop runs.
		server.getServer().disable();
		String out = all();
		// The car is removed with no error logged, and the printer block becomes air.
		has(out, "horse 2 is removed");
		lacks(out, "Error occurred while disabling");
		assertEquals(Material.AIR, block(3, 0, 3));
	}

	@Test
	void j03_reloadConfig() throws Exception {
		// The 600 ticks clear alice's job cooldown so that her later change to chief is allowed.
		run("join alice", "join bob", "op bob", "alice /job police", "bob /job mayor 1", "tick 600");
		Path config = Path.of("plugins/LightRP/config.yml");
		// The config file is edited on disk before the reload.
		Files.writeString(config, Files.readString(config).replace("advert-cost: 10", "advert-cost: 25").replace("color: gold", "color: pink"));
		has(run("alice /reloadlrp"), "[alice] You do not have permission to use that command.");
		// A colour that does not exist is only warned of
		has(run("console /reloadlrp", "alice /advert hello"), "[LightRP] WARNING: Color pink does not exist!", "[console] Config reloaded.",
				"[alice] You have been charged 25 dollars");
		// People online keep their jobs, as reloaded: prerequisites and limits still hold
		has(run("perm alice lrp.chief", "alice /job chief"), "[broadcast] alice has become a(n) Police Chief.");
		// After the reload, bob still counts toward the mayor limit.
		has(run("join carol", "op carol", "carol /job mayor 1"), "[carol] That job is full!");
	}

	@Test
	void j04_join() throws Exception {
		String out = run("join alice", "inv alice", "status alice");
		// A new player gets keys in slot 0, grey leather armour and the unemployed team.
		has(out, "[broadcast] alice has arrived in town.", "0: STICK x1 dur 0 lvl 9004 \"Keys\"",
				"armor: LEATHER_CHESTPLATE x1 dur 0 lvl 9000 colour 190,190,190", "team unemployed");
		// The new players row starts at 1000.
		assertEquals("1000", query("SELECT money FROM players WHERE name='alice'"));
		// A known player's row is read back
		has(run("console /setmoney alice 70", "quit alice", "join alice", "alice /money"), "[alice] You have 70 dollars in your pocket.");
	}

	@Test
	void j05_quit() {
		run("join alice", "join bob", "op bob", "bob /job mayor 1", "bob /lockdown", "alice /job police", "alice /wanted bob");
		// Quitting ends the mayor's lock down and bob's wanted state.
		has(run("quit bob"), "[broadcast] The lock down has ended.", "[broadcast] bob is no longer wanted.", "[broadcast] bob has left town.");
		// No lock-down notice follows the quit.
		lacks(run("tick 400"), "lock down");
	}
}
