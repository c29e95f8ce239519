/*
 * Checks the police tools through scripted actions: wanted flags and warrants, arrests into a
 * registered jail and release from it, jail registration, searches that may end in confiscation,
 * the mayor's licences, and taking drugs. Tools are used by holding a hotbar slot and then hitting
 * or using a player. Timed actions are advanced with tick, and each check reads the output printed
 * meanwhile.
 */
package com.zentavio.lightrp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Wanted people, warrants, arrests, jails, searches, licences and drugs. */
class PoliceTest extends StandInTest {
	@Test
	void j21_wantedAndWarrant() {
		run("join alice", "join bob");
		has(run("bob /wanted alice"), "[bob] You do not have the correct job for that command.");
		run("alice /job police");
		// Marking bob broadcasts once; a second mark and an unknown name are refused.
		has(run("alice /wanted bob", "alice /wanted bob", "alice /wanted zed"), "[broadcast] bob is wanted by the police!",
				"[alice] That person is already wanted!", "[alice] That does not exist!");
		has(run("alice /warrant bob", "alice /warrant bob"), "[broadcast] A warrant has been granted for bob.", "[alice] That person already has a warrant!");
		// 6000 ticks, five minutes at 20 ticks a second, let the warrant run out.
		has(run("tick 6000"), "[broadcast] The warrant for bob has expired.");
	}

	@Test
	void j22_arrestAndRelease() {
		run("join alice", "join bob", "join carol", "op alice", "alice /addjail 20 0 20", "alice /job police", "alice hold 1",
				"give bob BREAD", "alice /wanted bob");
		// Hitting a wanted person with the baton in slot 1 sends him to the registered jail and
		// pays 100 dollars.
		has(run("alice hit bob", "status bob", "inv bob", "bob /pay alice 5"), "[bob] You have been sent to jail!", "[alice] You have sent bob to jail!",
				"[alice] You have earned 100 dollars for arresting a wanted person.", "bob at 20 0 20", "[bob] You can't run this command while jailed.");
		// all() covers the whole run, so the bread is missing from every listing of bob while he
		// is jailed.
		lacks(all(), "BREAD x1");
		has(run("alice hit bob"), "[alice] bob is already in jail!");
		// Using the baton on him releases him to 0 0 0 with his bread back.
		has(run("alice use bob", "inv bob", "status bob"), "[alice] You have released bob from jail!", "BREAD x1", "bob at 0 0 0");
		has(run("alice use bob"), "[alice] bob is not in jail!");
		// The unarrest stick releases too, and the jail time ends by itself
		run("alice hit bob", "carol /job dealer", "carol /shipment unarreststick", "carol hold 1");
		has(run("carol use bob"), "[carol] You have released bob from jail!");
		// Left alone, the jail term ends within 2400 ticks.
		has(run("alice hit bob", "tick 2400"), "[bob] You have been released from jail!");
	}

	@Test
	void j23_jails() throws Exception {
		run("join alice", "alice tp 7 0 8");
		has(run("alice /addjail"), "[alice] You do not have the correct job for that command.");
		// Without coordinates the jail is added at alice's own spot, 7 0 8; with them it is added
		// at 1 2 3, giving two rows.
		has(run("op alice", "alice /addjail", "alice /addjail 1 2 3"), "[alice] Jail location added!");
		// A non-number adds and removes nothing
		String out = run("alice /addjail 3 abc 4", "alice /deljail 1 x 3");
		has(out, "[alice] You must give a number!");
		lacks(out, "Jail location added!", "That does not exist!");
		assertEquals("2", query("SELECT count(*) FROM jails"));
		// A repeated delete finds nothing; without coordinates the jail at alice's spot is
		// removed, leaving none.
		has(run("alice /deljail 1 2 3", "alice /deljail 1 2 3", "alice /deljail"), "[alice] Jail location removed!", "[alice] That does not exist!");
		assertEquals("0", query("SELECT count(*) FROM jails"));
	}

	@Test
	void j24_searchAndConfiscate() {
		run("join alice", "join bob", "alice /job police", "bob /job dealer", "bob /shipment sword", "bob /shipment weed", "give bob BOW",
				"alice hold 2", "give bob BREAD");
		// Moving away 30 ticks into the search cuts it short.
		has(run("alice hit bob", "tick 30", "alice tp 1 0 0"), "[alice] You have started searching bob", "[bob] Your search was interrupted!");
		// A full 60-tick search lists the sword, the weed and the bow as illegal, but not the
		// bread; slot 35 cancels.
		has(run("alice hit bob", "tick 60", "inv alice"), "[alice] Illegal items have been found!", "menu 0: IRON_SWORD x1", "menu 1: SUGAR x1",
				"menu 2: BOW x1", "menu 35: REDSTONE_TORCH_OFF x1 dur 0 lvl 0 \"Cancel\"");
		// Cancelling closes the menu and leaves bob his items.
		has(run("alice click 35", "inv alice", "inv bob"), "open: container.crafting", "IRON_SWORD x1");
		// Slot 34 confiscates every listed item and pays alice 50, raising her to 1050.
		has(run("alice hit bob", "tick 60", "alice click 34", "inv bob", "alice /money"), "[alice] Items confiscated. You have been rewarded 50 dollars.",
				"[bob] alice has confiscated your illegal items.", "You have 1050 dollars");
		lacks(run("inv bob"), "IRON_SWORD", "SUGAR", "BOW");
		// With the illegal items gone, a new search finds none.
		has(run("alice hit bob", "tick 60"), "[alice] No illegal items were found.");
	}

	@Test
	void j25_licenses() {
		// alice becomes mayor so she can grant licences, and bob holds a dealer's sword.
		run("join alice", "join bob", "op alice", "alice /job mayor 1", "bob /job dealer", "bob /shipment sword");
		has(run("bob /license alice sword"), "[bob] You do not have the correct job for that command.");
		// Sword, drug and bow licences are granted, but gun is refused.
		has(run("alice /license bob sword", "alice /license bob drug", "alice /license bob bow", "alice /license bob gun"),
				"[alice] bob's sword license has been granted.", "[bob] Your drug license has been granted by alice.", "[alice] You can not give a license for that!");
		// Naming a licence bob already holds revokes it.
		has(run("alice /license bob sword"), "[alice] bob's sword license has been revoked.");
		// The sword licence is granted again. alice's first change to police falls inside the
		// cooldown, so she waits 600 ticks and asks again. Her search then finds nothing: the
		// sword is covered by its licence and the weed by the drug licence.
		has(run("alice /license bob sword", "alice /job police", "tick 600", "alice /job police", "alice hold 2", "alice hit bob", "tick 60"),
				"[alice] No illegal items were found.");
	}

	@Test
	void j28_drugs() {
		run("join alice", "join bob", "alice /job dealer", "alice /shipment weed", "alice /shipment weed", "alice hold 1");
		// The lore's 30 and 60 seconds become 600 and 1200 ticks of effect, and one of the two
		// weed is used up.
		has(run("alice right air", "status alice", "inv alice"), "[alice] You have taken Weed, trippy!", "effects CONFUSION:600t:1 SPEED:1200t:1", "SUGAR x1");
		// Using the weed on bob also takes it, and its last unit leaves her inventory.
		has(run("alice use bob", "inv alice"), "[alice] You have taken Weed, trippy!");
		lacks(run("inv alice"), "SUGAR");
	}
}
