package com.zentavio.lightrp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** Votes and the protections of the world. */
class RulesTest extends StandInTest {
	@Test
	void j29_votes() {
		run("join alice", "join bob", "join carol", "join dave");
		has(run("bob /vote", "bob /votekick alice spam"), "[bob] There are currently no votes.", "[bob] You do not have permission to use that command.");
		// A kick vote needs more for than against; it passes when everybody but its subject has voted
		has(run("op bob", "bob /votekick alice spamming chat", "alice /vote", "carol /vote", "inv carol"),
				"[broadcast] A vote has started. Type /vote to view current votes.", "[alice] There are currently no votes.",
				"menu 0: SKULL_ITEM x1 dur 3 lvl 0 \"alice\"", "menu 2: REDSTONE_TORCH_ON x1 dur 0 lvl 0 \"No.\"");
		has(run("bob /votekick alice again"), "[bob] There are already have one of those!");
		has(run("carol click 2", "dave /vote", "dave click 2"), "[carol] Vote cast.", "[broadcast] alice was not kicked.");
		has(run("bob /votekick alice spamming", "carol /vote", "carol click 1", "dave /vote", "dave click 1"), "[alice] Kicked: Vote kicked: Kick: spamming");
		// A ban vote keeps its subject out
		run("join alice", "bob /voteban alice cheating", "tick 600");
		has(run("join alice"), "alice may not join");
		// A custom vote: its top option wins when the time is up
		has(run("bob /startvote \"Best food\" pizza \"ice cream\"", "carol /vote", "carol click 2", "tick 600"),
				"[broadcast] Vote \"Best food\": \"ice cream\" won with 1 votes (33.33%.)");
		has(run("bob /startvote Lonely"), "[bob] Not enough arguments.");
		// A demote vote moves its subject to the default job
		run("carol /job police");
		has(run("bob /demote carol lazy", "dave /vote", "dave click 2", "tick 600"), "[broadcast] carol has not been made a Unemployed.");
		has(run("bob /demote carol lazy", "tick 600", "status carol"), "[broadcast] carol has become a(n) Unemployed.", "team unemployed");
	}

	@Test
	void j32_worldRules() {
		run("join alice", "block 1 0 1 WORKBENCH", "block 2 0 2 STONE", "give alice STONE", "alice hold 1");
		String out = run("alice right 1 0 1", "alice break 2 0 2", "alice place 3 0 3", "alice click armor", "alice click crafting",
				"alice hold 0", "alice drop", "alice pickup STICK 9001", "alice pickup STICK 0", "inv alice");
		lacks(out, "uses the WORKBENCH", "breaks", "places", "takes off", "drops", "lvl 9001");
		assertEquals(Material.STONE, block(2, 0, 2));
		has(out, "alice picks up STICK x1 dur 0 lvl 0", "armor: LEATHER_CHESTPLATE");
		has(run("op alice", "alice break 2 0 2", "alice hold 1", "alice place 3 0 3"), "alice breaks the STONE at 2 0 2", "alice places the STONE at 3 0 3");
		// A thrown job snowball comes back; a plain egg is used up
		run("alice pickup EGG 0", "alice hold 1");
		has(run("alice throw", "alice /job thief", "alice hold 3", "alice throw", "inv alice"), "alice throws EGG", "alice throws SNOW_BALL",
				"3: SNOW_BALL x1 dur 0 lvl 9000");
		lacks(run("inv alice"), "EGG x");
	}
}
