/*
 * Checks money through scripted actions: pocket money and its database row, paying, dealer
 * shipments, adverts, the mayor's lottery, and the ATM bank with its stored items. Every expected
 * amount is traced from the 1000 dollars a new player starts with, so each figure depends on the
 * earlier steps of its test. query reads the plugin's SQLite file directly, showing that values
 * are already stored and not just printed.
 */
package com.zentavio.lightrp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Pocket money, shipments, adverts, the lottery and the bank. */
class MoneyTest extends StandInTest {
	@Test
	void j09_money() throws Exception {
		run("join alice", "join bob");
		has(run("alice /money"), "[alice] You have 1000 dollars in your pocket.");
		has(run("console /setmoney alice 250"), "[console] alice's money has been set to 250 dollars.", "[alice] CONSOLE has set your money to 250 dollars.");
		// The new amount is already in the players table right after the command.
		assertEquals("250", query("SELECT money FROM players WHERE name='alice'"));
		// Without lrp.setmoney, bob's command changes nothing and prints no confirmation.
		lacks(run("bob /setmoney alice 5"), "set to 5");
		has(run("perm bob lrp.setmoney", "bob /setmoney alice x"), "[bob] You must give a number!");
	}

	@Test
	void j10_pay() {
		run("join alice", "join bob");
		has(run("alice /pay bob 300"), "[alice] You have sent bob 300 dollars.", "[bob] alice has sent you 300 dollars.");
		has(run("bob /money"), "You have 1300 dollars");
		// After sending 300, alice holds 700, so 701 is one dollar too many.
		has(run("alice /pay bob 701"), "[alice] You do not have enough money!");
		has(run("alice /pay zed 1"), "[alice] That does not exist!");
		// A bad amount prints both the error and the usage line.
		has(run("alice /pay bob lots"), "[alice] You must give a number!", "[alice] /pay NAME AMOUNT");
		has(run("alice /pay bob"), "[alice] Not enough arguments.");
	}

	@Test
	void j11_shipments() {
		run("join alice");
		has(run("alice /shipment car"), "[alice] You do not have the correct job for that command.");
		has(run("alice /job dealer", "alice /shipment"), "[alice] lockpick: 100 dollars.", "[alice] car: 400 dollars.", "[alice] weed: 20 dollars.");
		// Items fill slots 1 to 4 in the order bought, after the keys in slot 0; the car comes as
		// a spawn egg and a saddle.
		has(run("alice /shipment car", "alice /shipment weed", "alice /shipment lockpick", "inv alice"),
				"[alice] Bought a shipment for 400 dollars.", "1: MONSTER_EGG x1 dur 100 lvl 0 \"Car\"", "2: SADDLE x1 dur 0 lvl 0 \"Car\"",
				"3: SUGAR x1 dur 0 lvl 0 \"Weed\" lore [Effects: CONFUSION, 30; SPEED, 60]", "4: STICK x1 dur 0 lvl 8002 \"Lock Pick\"");
		has(run("alice /shipment gun"), "[alice] That does not exist!");
		// alice has 1000 - 400 - 20 - 100 = 480 dollars left, too little for a printer.
		has(run("alice /shipment printer"), "[alice] You do not have enough money!");
	}

	@Test
	void j12_advert() {
		run("join alice", "join bob");
		// The advert costs 10 and reaches other players tagged with its sender.
		has(run("alice /a Fresh bread"), "[alice] You have been charged 10 dollars to place an advertisement.", "[bob] [ADVERT] <alice> Fresh bread");
		has(run("alice /money"), "You have 990 dollars");
		// bob's 5 dollars are below the 10-dollar cost.
		has(run("console /setmoney bob 5", "bob /advert hi"), "[bob] You do not have enough money!");
	}

	@Test
	void j16_lottery() {
		// alice, the mayor who starts the lottery below, is the starter who is refused a ticket.
		run("join alice", "join bob", "join carol", "join dave", "op alice", "alice /job mayor 1", "alice /job police", "alice /addjail 20 0 20");
		has(run("bob /lottery"), "[bob] You do not have the correct job for that command.");
		has(run("alice /lottery"), "[broadcast] A lottery has started!");
		// The starter may not buy, nor may jailed people; each may buy one ticket
		has(run("alice /buyticket"), "[alice] You can not buy a ticket.");
		has(run("bob /buyticket", "bob /buyticket"), "[bob] You bought a ticket for 50 dollars.", "[bob] You can not buy a ticket.");
		// Two 50-dollar tickets make a 100-dollar pool, and the whole pool goes to the winner
		// after 1200 ticks.
		has(run("carol /buyticket", "tick 1200"), "[broadcast] Lottery pool is now 100 dollars!", "has won the lottery!", "You have won 100 dollars.");
		// Either bob or carol may win: the winner ends with 1000 - 50 + 100 = 1050 dollars and the
		// loser with 950.
		has(run("bob /money", "carol /money"), "1050 dollars");
		// A new round has no ticket holders from the last
		String out = run("alice /lottery", "bob /buyticket", "tick 1200");
		// bob is the only holder in the new round, so he wins its 50-dollar pool.
		has(out, "[bob] You bought a ticket for 50 dollars.", "[bob] You have won 50 dollars.");
		// Once the draw is done, no lottery runs until another is started.
		has(run("dave /buyticket"), "[dave] No lottery is running!");
	}

	@Test
	void j17_atmAndBank() throws Exception {
		// The sign at 4 0 4 becomes the ATM, the sword goes into the bank later, and the enchanted
		// bow stored below comes from alice's kit as chief.
		run("join alice", "op alice", "block 4 0 4 SIGN_POST", "give alice DIAMOND_SWORD", "alice /job police", "tick 600", "perm alice lrp.chief",
				"alice /job chief");
		has(run("alice /bank"), "[alice] You must be using an ATM!");
		// Writing [ATM] on the sign registers it; right-clicking it from 0 0 0 is too far away.
		has(run("alice sign 4 0 4 [ATM]", "alice right 4 0 4"), "[alice] ATM registered.", "[alice] You are too far away!");
		assertEquals("4", query("SELECT x FROM atms"));
		// From 3 0 3 the click starts using the ATM, and a second click while in use is refused.
		has(run("alice tp 3 0 3", "alice right 4 0 4", "alice right 4 0 4"), "[alice] You are now using an ATM.", "[alice] You're already using that!");
		// Depositing 300 and withdrawing 100 leaves 200, so withdrawing 500 is too much; a first
		// character other than + or - is rejected.
		has(run("alice /bank +300", "alice /bank -100", "alice /bank", "alice /bank -500", "alice /bank *5"), "[alice] 300 dollars deposited.",
				"[alice] 100 dollars withdrawn.", "[alice] You have 200 dollars in your bank.", "[alice] You do not have enough money!",
				"[alice] You must specify either '+' or '-'.");
		// A sign before a negative number moves its amount the way the sign says
		has(run("alice /bank +-50", "alice /bank -50", "alice /bank"), "[alice] 50 dollars deposited.", "[alice] You have 200 dollars in your bank.");
		has(run("alice /bank help"), "[alice] To view the items in your bank, type /bank item.");
		// bank item opens the store, and put 1 and put 5 move the sword and the bow into it; the
		// row is read after 5 ticks.
		run("alice /bank item", "alice put 1", "alice put 5", "tick 5", "alice close");
		// Each stored stack is material, amount, a third field and its enchantments (or 0 if
		// none), split by colons. Stacks are joined by commas, and enchantments are written as
		// name-level pairs joined by semicolons.
		assertEquals("DIAMOND_SWORD:1:0:0,BOW:1:0:DURABILITY-9000;ARROW_INFINITE-1", query("SELECT bankinv FROM players WHERE name='alice'"));
		// Moving to 9 0 9 ends the ATM use after a tick.
		has(run("alice tp 9 0 9", "tick 1", "alice /bank"), "[alice] You have left the ATM.", "[alice] You must be using an ATM!");
		// Bank money and items, with all their enchantments, come back on the next join, in a bank as large as before
		has(run("quit alice", "join alice", "alice tp 3 0 3", "alice right 4 0 4", "alice /bank", "alice /bank item", "inv alice"),
				"You have 200 dollars in your bank.", "menu 0: DIAMOND_SWORD x1", "menu 1: BOW x1 dur 0 lvl 9000");
		// The reopened store has 54 slots, the same size as before the quit.
		assertEquals(54, server.getServer().getPlayer("alice").getOpenInventory().getTopInventory().getSize());
		run("give alice BREAD", "alice put 1", "tick 5");
		// A new item is appended after the stored ones.
		assertEquals("DIAMOND_SWORD:1:0:0,BOW:1:0:DURABILITY-9000;ARROW_INFINITE-1,BREAD:1:0:0", query("SELECT bankinv FROM players WHERE name='alice'"));
		// A refused break leaves the ATM registered
		lacks(run("join bob", "bob tp 3 0 3", "bob break 4 0 4"), "ATM removed.");
		assertEquals("1", query("SELECT count(*) FROM atms"));
		// An operator's break removes the row as well.
		has(run("op alice", "alice break 4 0 4"), "[alice] ATM removed.");
		assertEquals("0", query("SELECT count(*) FROM atms"));
	}
}
