package com.zentavio.lightrp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** Doors, lock picks, rams, money printers and cars. */
class PropertyTest extends StandInTest {
	/** A registered personal door at 0 0..1 5 that bob owns and has locked; alice is an operator. */
	private void lockedDoor() {
		// alice registers the door through its upper half, while bob buys and locks it through its
		// lower half, so both halves stand for one door.
		run("join alice", "join bob", "op alice", "block 0 0 5 WOODEN_DOOR", "block 0 1 5 WOODEN_DOOR", "alice look 0 1 5",
				"alice /editdoor p", "bob look 0 0 5", "bob /buydoor", "bob right 0 0 5");
	}

	@Test
	void j18_doors() throws Exception {
		run("join alice", "join bob", "join carol", "block 0 0 5 WOODEN_DOOR", "block 0 1 5 WOODEN_DOOR", "alice look 0 1 5", "bob look 0 0 5");
		has(run("bob /doorinf"), "[bob] That's not a registered door!");
		has(run("alice /editdoor p"), "[alice] You do not have permission to use that command.");
		// A group name that does not exist is refused.
		has(run("op alice", "alice /editdoor g nowhere"), "[alice] That does not exist!");
		has(run("alice /editdoor p"), "[alice] Door registered.");
		// The row is stored at y=1, the half alice looked at.
		assertEquals("p", query("SELECT type FROM doors WHERE y=1"));
		// The door costs 100, leaving bob 900, and owning it makes a second buy fail.
		has(run("bob /buydoor", "bob /buydoor", "bob /money"), "[bob] You bought a door for 100 dollars.", "[bob] You can't buy that!", "You have 900 dollars");
		has(run("bob /addowner carol", "alice /doorinf"), "[bob] carol has been added to the door.", "This is a personal door owned by bob, carol. Locked: false.");
		// bob locks it with his keys. alice holding keys is told the door is not hers; holding
		// slot 5 without keys, she only hears that it is locked.
		has(run("bob right 0 0 5", "alice right 0 0 5", "alice hold 5", "alice right 0 0 5"), "[bob] Door locked: true", "[alice] That's not yours!", "[alice] It's locked!");
		assertEquals("1", query("SELECT locked FROM doors"));
		// As a co-owner, carol can unlock it; once removed, she is refused.
		has(run("carol right 0 0 5", "bob /delowner carol", "carol right 0 0 5"), "[carol] Door locked: false", "[carol] That's not yours!");
		// setlock needs operator rights, and selling returns 50 of the 100 while leaving the
		// unowned door locked.
		has(run("bob /setlock 1", "alice /setlock 1", "bob /selldoor", "bob /doorinf"), "[bob] You do not have permission to use that command.",
				"[alice] Door locked: true", "[bob] Door sold for 50 dollars.", "This is a personal door owned by nobody. Locked: true.");
		// A group door opens to the keys of its group's jobs
		has(run("alice /editdoor g government", "alice /job police", "alice hold 0", "alice right 0 0 5", "bob right 0 0 5"), "[alice] Door locked: true",
				"[bob] That's not yours!");
		// bob can not break it; an operator's break unregisters it and its row.
		lacks(run("bob break 0 0 5"), "Door unregistered.");
		has(run("alice break 0 0 5"), "[alice] Door unregistered.");
		assertEquals("0", query("SELECT count(*) FROM doors"));
	}

	@Test
	void j19_lockPicking() {
		lockedDoor();
		// carol holds the thief's lock pick in slot 1.
		run("join carol", "carol /job thief", "carol hold 1");
		// Moving away 40 ticks into the pick interrupts it.
		has(run("carol right 0 0 5", "tick 40", "carol tp 1 0 0", "tick 100"), "[carol] You have started picking the lock.", "[carol] Your lock picking was interrupted!");
		// Switching to slot 0 interrupts it as well.
		has(run("carol right 0 0 5", "tick 40", "carol hold 0", "tick 1"), "[carol] Your lock picking was interrupted!");
		// An uninterrupted pick over 100 ticks lets carol's next click open the door.
		has(run("carol hold 1", "carol right 0 0 5", "tick 100", "carol right 0 0 5"), "[carol] 1 seconds left.",
				"[carol] You have successfully picked the lock!", "carol uses the WOODEN_DOOR");
	}

	@Test
	void j20_batteringRam() {
		lockedDoor();
		// Slot 3 holds the police ram.
		run("alice /job police", "alice hold 3");
		// Without a warrant on the owner, the ram leaves the door locked.
		has(run("alice right 0 0 5", "alice /doorinf"), "[alice] You need a warrant!", "Locked: true.");
		// With a warrant on bob, the ram unlocks the door with a breaking sound.
		has(run("alice /warrant bob", "alice right 0 0 5", "alice /doorinf"), "sound ZOMBIE_WOODBREAK", "Locked: false.");
		// A locked group door refuses the ram
		has(run("alice /editdoor g government", "alice hold 0", "alice right 0 0 5", "alice hold 3", "alice right 0 0 5", "alice /doorinf"),
				"[alice] It's locked!", "Locked: true.");
	}

	@Test
	void j26_moneyPrinters() {
		// The 2000 dollars pay for three printers.
		run("join alice", "join bob", "alice /job dealer", "console /setmoney alice 2000", "alice /shipment printer", "alice /shipment printer",
				"alice /shipment printer", "alice hold 1");
		// The third placement passes the limit of two and leaves its spot as air.
		has(run("alice place 3 0 3", "alice place 4 0 4", "alice place 5 0 5"), "places the ENCHANTMENT_TABLE at 4 0 4",
				"[alice] You have reached the maximum allowed money printers.");
		assertEquals(Material.AIR, block(5, 0, 5));
		// Before 1200 ticks have passed a printer has nothing to collect; after that a click pays
		// 50, and the next finds nothing again.
		has(run("alice right 3 0 3", "tick 1200", "alice right 3 0 3", "alice right 3 0 3"), "[alice] That printer has no money!",
				"[alice] You have collected 50 dollars.");
		// After another 1200 ticks, bob as police holding slot 2 seizes the printer for 50 dollars
		// and its block is removed.
		has(run("bob /job police", "bob hold 2", "tick 1200", "bob right 3 0 3", "alice right 3 0 3"),
				"[bob] You have confiscated a money printer and earned 50 dollars.");
		assertEquals(Material.AIR, block(3, 0, 3));
		// Breaking a printer removes its block.
		run("alice left 4 0 4");
		assertEquals(Material.AIR, block(4, 0, 4));
		// A printer is removed when the player who placed it quits.
		run("alice place 6 0 6", "quit alice");
		assertEquals(Material.AIR, block(6, 0, 6));
	}

	@Test
	void j27_cars() {
		// The grass at 3 0 3 is where the car egg is used.
		run("join alice", "join bob", "join carol", "bob tp -9 0 -9", "carol tp 9 0 -9", "alice /job dealer", "alice /shipment car",
				"carol /job thief", "block 3 0 3 GRASS", "alice hold 1");
		// Right-clicking the grass with the egg spawns horse 4 above it, and using the saddle on
		// it gives a saddled car owned by alice.
		has(run("alice right 3 0 3", "alice hold 2", "alice use 4", "status 4"), "horse 4 spawns at 3 1 3", "HORSE, owner alice, health 30.0/30.0, jump 0.0, adult, saddled");
		// alice's keys lock the car, and bob is not an owner.
		has(run("alice hold 0", "alice use 4", "bob use 4", "damage 4"), "[alice] Car locked: true", "[bob] That's not yours!");
		// No hurt is printed over 5 ticks after the damage, so the car takes none.
		lacks(run("tick 5"), "is hurt");
		// carol's item in slot 2 is refused by the lock.
		has(run("carol hold 2", "carol use 4"), "[carol] It's locked!");
		// A plain stick is refused too, with no error raised from the event handler.
		String out = run("give carol STICK", "carol hold 3", "carol use 4");
		has(out, "[carol] It's locked!");
		lacks(out, "rides", "Could not pass event");
		// Looking at the car lets alice add bob as an owner, who can then unlock it.
		has(run("alice look 3 1 3", "alice /addowner bob", "bob use 4"), "[alice] bob has been added to the car.", "[bob] Car locked: false");
		// With an empty slot, an owner rides.
		has(run("bob hold 5", "bob use 4"), "bob rides horse 4");
		// A dead car comes back with its owners
		has(run("kill 4", "alice /delowner bob"), "horse 4 dies", "horse 5 spawns at 3 1 3", "[alice] bob has been removed from the car.");
		// The car is removed when its owner quits.
		has(run("quit alice"), "horse 5 is removed");
	}
}
