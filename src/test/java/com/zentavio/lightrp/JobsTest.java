package com.zentavio.lightrp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Chat, jobs and what a job lets its people do. */
class JobsTest extends StandInTest {
	@Test
	void j06_chatChannels() {
		// bob stands 10 blocks from alice and carol stands 40 blocks away, so plain chat that
		// reaches bob but not carol puts the local range between those two distances.
		run("join alice", "join bob", "join carol", "bob tp 10 0 0", "carol tp 40 0 0");
		String out = run("alice say hello", "tick 1");
		has(out, "[alice] <alice> hello", "[bob] <alice> hello");
		lacks(out, "[carol]", "[broadcast]");
		has(run("alice /o hi all"), "[carol] [OOC] <alice> hi all");
		out = run("alice /y help");
		has(out, "[carol] [Y] <alice> help", "[alice] [Y] <alice> help");
		// A whisper misses bob even at 10 blocks, so its range is shorter than that of plain chat.
		out = run("alice /w psst");
		has(out, "[alice] [W] <alice> psst");
		lacks(out, "[bob]");
	}

	@Test
	void j07_jobList() {
		has(run("join alice", "alice /job"), "[alice] Unemployed: Lives off the state. unemployed", "[alice] Police Chief: Leads the police. chief",
				"[alice] Dealer: Sells shipments and drugs. dealer");
	}

	@Test
	void j08_jobChange() {
		run("join alice");
		// alice is still unemployed, so chief is refused on its prerequisite; once she is police,
		// the same command fails on permission instead.
		has(run("alice /job chief"), "[alice] You do not meet the prerequisits for that job.");
		has(run("alice /job police", "status alice", "inv alice"), "[broadcast] alice has become a(n) Police Officer.", "team police",
				"\"Police Baton\"", "armor: IRON_CHESTPLATE");
		has(run("alice /job nothing"), "[alice] That does not exist!");
		has(run("alice /job chief"), "[alice] You do not have permission to use that command.");
		has(run("perm alice lrp.chief", "alice /job chief"), "[alice] You can not change your job again for another 30 seconds.");
		// 600 ticks are 30 seconds at 20 ticks a second, which clears the cooldown begun by the
		// police change. The next 20 ticks are one second, so the new cooldown reads 30 - 1 = 29.
		has(run("tick 600", "alice /job chief", "inv alice"), "[broadcast] alice has become a(n) Police Chief.");
		// Every cooldown starts from the configured time
		has(run("tick 20", "alice /job police"), "[alice] You can not change your job again for another 29 seconds.");
		// A vote job starts a vote while others are online; lrp.novote forces it; the limit refuses more
		run("join bob", "join carol");
		// With bob and carol online, a mayor request opens a vote instead of giving the job.
		has(run("bob /job mayor"), "[broadcast] A vote has started.");
		// The extra argument 1 is refused without permission; after op, the same request gives
		// carol the job at once.
		has(run("carol /job mayor 1"), "[carol] You do not have permission to use that command.");
		has(run("op carol", "carol /job mayor 1"), "[broadcast] carol has become a(n) Mayor.");
		// With carol as mayor, the job is at its limit.
		has(run("alice /job mayor"), "[alice] That job is full!");
	}

	@Test
	void j13_agenda() {
		run("join alice", "join bob", "join carol", "op alice", "alice /job mayor 1", "bob /job police");
		// bob's police job has no agenda of its own.
		has(run("bob /agenda"), "[bob] Your job does not have an agenda!");
		String out = run("alice /agenda Keep the peace");
		// The agenda reaches the mayor and the police, but not carol, who is still unemployed.
		has(out, "[alice] Agenda updated: Keep the peace", "[bob] Agenda updated: Keep the peace");
		lacks(out, "[carol]");
		// Police may read the mayor's agenda but may not set it.
		has(run("bob /agenda", "bob /agenda no"), "[bob] Keep the peace", "[bob] You do not have the correct job for that command.");
	}

	@Test
	void j14_radio() {
		// alice becomes police, waits out the cooldown, and only then is made chief, since chief
		// needs the police job and lrp.chief.
		run("join alice", "join bob", "join carol", "alice /job police", "tick 600", "perm alice lrp.chief", "alice /job chief",
				"bob /job police", "carol /job thief");
		String out = run("alice /radio backup needed");
		has(out, "[alice] [RADIO] <alice> backup needed", "[bob] [RADIO] <alice> backup needed");
		// carol's thief job is outside the radio group, so she can neither hear it nor send on it.
		lacks(out, "[carol]");
		has(run("carol /radio hi"), "[carol] You do not have the correct job for that command.");
	}

	@Test
	void j15_lockDown() {
		run("join alice", "join bob", "op alice", "alice /job mayor 1");
		has(run("bob /lockdown"), "[bob] You do not have the correct job for that command.");
		// The notice is looked for within 201 ticks of the lock down starting.
		has(run("alice /lockdown", "tick 201"), "[broadcast] There is a lock down, please move indoors.");
		has(run("alice /lockdown"), "[broadcast] The lock down has ended.");
		// After the end, no further notice is printed over 400 ticks.
		lacks(run("tick 400"), "lock down");
		// The mayor's death ends it
		has(run("alice /lockdown", "kill alice", "status alice"), "[broadcast] alice, the mayor, has been assassinated!",
				"[broadcast] The lock down has ended.", "team unemployed");
	}

	@Test
	void j30_salaryAndHints() {
		// Once a jail exists, the baton hit on bob jails him; the 4000 ticks before it fall
		// outside the checked window.
		run("join alice", "join bob", "alice /job police", "op alice", "alice /addjail 20 0 20", "tick 4000", "alice hold 1", "alice hit bob");
		String out = run("tick 2000");
		// Over the next 2000 ticks, alice as police is paid 50 dollars, while bob, unemployed and
		// jailed, is not.
		has(out, "[alice] Pay day! You earn 50 dollars!");
		lacks(out, "[bob] Pay day!");
		// all() covers the whole run, so either hint broadcast at any time passes.
		assertTrue(all().matches("(?s).*\\[broadcast\\] (Type /job|Right-click an \\[ATM\\]).*"), "no hint");
	}

	@Test
	void j31_deathAndRespawn() {
		run("join alice", "join bob", "alice /job police", "alice tp 5 0 5", "give alice BREAD");
		String out = run("kill alice", "status alice", "inv alice");
		// alice comes back at 0 0 0, not at 5 0 5 where she died, with her baton in slot 1 and her
		// bread kept.
		has(out, "[broadcast] alice has died.", "alice at 0 0 0", "1: BLAZE_ROD x1 dur 0 lvl 9000 \"Police Baton\"", "BREAD x1");
		// No second baton lands in slot 5, so respawning adds no copy.
		lacks(out, "5: BLAZE_ROD");
		// Death ends the jail
		run("op alice", "alice /addjail 20 0 20", "alice hold 1", "alice hit bob");
		// Jailed people can not run commands, so an answer to /money after bob's death shows his
		// jail has ended; his 1000 dollars are untouched.
		has(run("kill bob", "bob /money"), "[bob] You have 1000 dollars in your pocket.");
	}
}
