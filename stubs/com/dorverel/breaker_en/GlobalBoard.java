/*
 * Stand-in for the online leaderboard service behind "Global" and "Submit", which can't be
 * reached here: it keeps the scores submitted to it in memory for the run and lists them
 * highest first, in the columns of the local table.
 */
package com.dorverel.breaker_en;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.dorverel.breaker_en.SQL.Notes;

import java.util.Vector;

class GlobalBoard {
	static final Vector<people> scores = new Vector<people>();

	static synchronized void submit(String name, long total) {
		int i = 0;
		while (i < scores.size() && scores.elementAt(i).score >= total)
			i++;
		scores.insertElementAt(new people(total, name), i);
	}

	static synchronized Cursor list() {
		MatrixCursor c = new MatrixCursor(new String[] { Notes.ID, Notes.NAME,
				Notes.TOTAL });
		for (int i = 0; i < scores.size(); i++)
			c.addRow(new Object[] { i, scores.elementAt(i).name,
					scores.elementAt(i).score });
		return c;
	}
}
