/*
 * Pairs a player name with a score.
 */
package com.dorverel.breaker_en;

class people {
	long score;
	String name;

	public people(long s, String n) {
		score = s;
		name = n;
	}
}
