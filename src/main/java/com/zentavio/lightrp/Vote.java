/*
 * Runs a server-wide player vote. Each constructor registers the vote in LightRP.votes, refreshes
 * every Person's vote view and broadcasts that it has started. castVote stores one option index
 * per player and ends the vote early once enough players have voted; otherwise the scheduled task
 * ends it through run. scheduleTask must be called before endVote, because endVote cancels that
 * task, then unregisters the vote and, unless cancelled, tallies the result. Custom votes announce
 * the winning option; the other types treat index 0 as yes and act on a strict majority.
 */
package com.zentavio.lightrp;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class Vote implements Runnable {
	private BukkitTask id;
	/**
	 * Maps each voter to the index of their chosen option; castVote admits each player only once.
	 */
	private final Map<Player, Integer> voters = new HashMap<Player, Integer>();
	private Player player;
	private Job job;
	private String title;
	private final String[] options;
	private final VoteType voteType;

	public Vote(final VoteType voteType, final Player p, final Player starter, final String reason) {
		// kick, ban or demote vote
		this.player = p;
		this.job = LightRP.defaultJob;
		this.voteType = voteType;

		switch (voteType) {
		case VoteKick:
			this.title = "Kick: ";
			break;
		case VoteBan:
			this.title = "Ban: ";
			break;
		case Job:
			this.title = "Demote: ";
			break;
		default:
			break;
		}
		// The title is the type prefix plus the reason, e.g. "Kick: " and "griefing" give "Kick:
		// griefing".
		this.title = this.title+reason;
		this.options = new String[]{ "Yes.", "No." };
		// The starter is counted as a yes vote (option 0), so castVote rejects any later vote from
		// them.
		voters.put(starter, 0);

		LightRP.votes.add(this);
		for (final Person pe : LightRP.people) {
			pe.updateVotes();
		}
		LightRP.server.broadcastMessage(ChatColor.BLUE+"A vote has started. Type /vote to view current votes.");
	}

	/**
	 * The target is not registered as a voter here, unlike the kick, ban and demote constructor.
	 */
	public Vote(final VoteType voteType, final Player p, final Job j) {
		// vote to change job
		this.player = p;
		this.job = j;
		this.voteType = voteType;

		this.title = "would like to become a "+job.getDisplayName()+".";
		this.options = new String[]{ "Yes.", "No." };

		LightRP.votes.add(this);
		for (final Person pe : LightRP.people) {
			pe.updateVotes();
		}
		LightRP.server.broadcastMessage(ChatColor.BLUE+"A vote has started. Type /vote to view current votes.");
	}

	/**
	 * player and job stay null, so castVote's self-check never excludes anyone.
	 */
	public Vote(final VoteType voteType, final String title, final String[] options) {
		// custom / user defined vote
		this.voteType = voteType;
		this.title = title;
		this.options = options;

		LightRP.votes.add(this);
		for (final Person pe : LightRP.people) {
			pe.updateVotes();
		}
		LightRP.server.broadcastMessage(ChatColor.BLUE+"A vote has started. Type /vote to view current votes.");
	}

	public void scheduleTask(final BukkitTask id) {
		this.id = id;
	}

	public void endVote(final Boolean cancel) {
		this.id.cancel();
		LightRP.votes.remove(this);
		for (final Person p : LightRP.people) {
			p.updateVotes();
		}
		if (!cancel) {
			if (this.voteType == VoteType.Other) {
				final int[] results = new int[this.options.length];
				for (int i=0; i<results.length; i++) {
					results[i] = 0;
				}
				// Every stored index must lie within options, or the increment throws.
				for (final int vote : this.voters.values()) {
					results[vote]++;
				}
				// Only a strictly larger count replaces top, so a tie goes to the lowest index.
				int top = 0;
				for (int i=1; i<results.length; i++) {
					if (results[i]>results[top]) {
						top = i;
					}
				}
				// percentage rounded to two decimals
				final float percent = Math.round(((float) results[top] / LightRP.people.size()) * 100 * 100) / 100.0F;
				LightRP.server.broadcastMessage(ChatColor.BLUE+"Vote \""+this.title+"\": \""+this.options[top]+"\" won with "+results[top]+" votes ("+percent+"%.)");
			} else {
				int votesFor = 0;
				int votesAgainst = 0;
				for (final int option : this.voters.values()) { //for all the votes
					if (option == 0) { //for
						votesFor++;
					} else { //against
						votesAgainst++;
					}
				}
				switch (this.voteType) {
				case VoteKick:
					// A tie counts as failure, so the player stays.
					if (votesFor > votesAgainst) {
						this.player.kickPlayer("Vote kicked: "+title);
					} else {
						LightRP.server.broadcastMessage(this.player.getDisplayName()+ChatColor.BLUE+" was not kicked.");
					}
					break;
				case VoteBan:
					if (votesFor > votesAgainst) {
						// The offline handle is fetched by name before the kick, and the ban is
						// set through it afterwards.
						final OfflinePlayer oPlayer = LightRP.server.getOfflinePlayer(this.player.getName());
						this.player.kickPlayer("Vote banned: "+title);
						oPlayer.setBanned(true);
					} else {
						LightRP.server.broadcastMessage(this.player.getDisplayName()+ChatColor.BLUE+" was not banned.");
					}
					break;
				case Job:
					if (votesFor > votesAgainst) {
						Person.getPerson(this.player).changeJob(this.job);
					} else {
						LightRP.server.broadcastMessage(this.player.getDisplayName()+ChatColor.BLUE+" has not been made a "+this.job.getDisplayName()+ChatColor.BLUE+".");
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Returns the map itself, so callers see and can change live votes.
	 */
	public Map<Player, Integer> getVoters() {
		return this.voters;
	}

	public void castVote(final Player p, final Integer o) {
		if (p != this.player && !this.voters.containsKey(p)) {
			this.voters.put(p, o);
			p.sendMessage(ChatColor.BLUE+"Vote cast.");

			// For player votes the target cannot vote, so one fewer vote is needed: with 5 people,
			// a kick vote ends at 4 voters, the starter included.
			final int exclude = (this.voteType == VoteType.Other ? 0 : 1);
			if (this.voters.size() >= LightRP.people.size()-exclude) {
				this.endVote(false);
			}
		} else {
			p.sendMessage(ChatColor.BLUE+"You can not vote.");
		}
	}

	/**
	 * Called by the scheduled task when time runs out; it ends the vote without cancelling it.
	 */
	public void run() {
		this.endVote(false);
	}

	public Player getPlayer() {
		return this.player;
	}

	public String getTitle() {
		return this.title;
	}

	public String[] getOptions() {
		return this.options;
	}

	public VoteType getType() {
		return this.voteType;
	}
}
