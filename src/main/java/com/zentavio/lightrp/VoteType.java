/*
 * Kinds of vote; all but Other are yes/no votes about a player.
 */
package com.zentavio.lightrp;

enum VoteType {
	VoteKick,
	VoteBan,
	Job,
	Other
}
