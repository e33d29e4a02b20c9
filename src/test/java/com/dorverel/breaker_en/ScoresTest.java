/*
 * Plays a round, submits it through the name prompt and checks where the score ends up: the local
 * table, GlobalBoard, the end page and the canvas's scoresMap at the next start. A second test
 * fills both boards out of order and reads the list back.
 */
package com.dorverel.breaker_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorverel.breaker_en.SQL.Notes;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Submit with its name prompt, and the scores page. */
public class ScoresTest extends AppTest {

	/**
	 * Submit with no saved name opens the prompt; this types into it and presses OK.
	 */
	void answer(String name) {
		click("Submit");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.EditText01)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void submitAsksTheNameOnceStoresTheScoreAndMarksIt() {
		click("Play");
		assertTrue(playToEnd());
		long score = MyCanvas.score;
		// With an empty table the best is this round's own score.
		assertEquals("Best: " + score, text(R.id.end_best));
		// A blank answer saves no name and stores no row.
		answer("  ");
		assertTrue(Pref.isNull(game));
		assertEquals(0, game.localScores().getCount());
		answer("Ann");
		Cursor c = game.localScores();
		assertTrue(c.moveToFirst());
		assertEquals("Ann", c.getString(c.getColumnIndex(Notes.NAME)));
		assertEquals(score, c.getLong(c.getColumnIndex(Notes.TOTAL)));
		assertEquals(1, c.getCount());
		assertFalse(game.main.findViewById(R.id.end_submit).isEnabled());
		Cursor global = GlobalBoard.list();
		boolean onBoard = false;
		while (global.moveToNext())
			onBoard |= global.getString(1).equals("Ann") && global.getLong(2) == score;
		assertTrue(onBoard);
		click("Again");
		// A frame after Again shows the canvas has reread the stored totals, Ann's on top.
		frame();
		people mark = game.mCanvas.scoresMap.firstElement();
		assertEquals("Ann", mark.name);
		assertEquals(score, mark.score);
	}

	@Test
	public void scoresPageListsLocalAndGlobalHighestFirst() {
		// Stored out of order to show the list sorts by total.
		for (int total : new int[] { 120, 900, 450 })
			store("p" + total, total);
		GlobalBoard.submit("g1", 1000001);
		GlobalBoard.submit("g2", 1000003);
		click("Scores");
		assertEquals(1, game.MenuPage);
		assertRows("p900", "p450", "p120");
		click("Global");
		assertRows("g2", "g1");
		click("Local");
		assertRows("p900", "p450", "p120");
		click("Back");
		assertEquals(0, game.MenuPage);
	}

	void assertRows(String... names) {
		ListAdapter rows = ((ListView) game.main.findViewById(R.id.score_list)).getAdapter();
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((Cursor) rows.getItem(i)).getString(1));
	}
}
