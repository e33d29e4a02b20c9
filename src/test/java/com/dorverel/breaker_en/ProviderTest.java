/*
 * Uses the notes provider only through the ContentResolver, without starting the activity, to
 * check inserts, updates, queries and deletes on the table URI and on single-row URIs, the MIME
 * types, and that other URIs are refused.
 */
package com.dorverel.breaker_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dorverel.breaker_en.SQL.Notes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider's public calls on notes and notes/#, and unknown URIs. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
	ContentResolver resolver;

	@Before
	public void setUp() {
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	@Test
	public void tableAndRowCalls() {
		Uri ann = AppTest.store("Ann", 10);
		AppTest.store("Bob", 20);
		// The first insert into a fresh table gets ID 1, so the returned URI is the table URI plus
		// /1.
		assertEquals(Notes.CONTENT_URI + "/1", ann.toString());
		ContentValues v = new ContentValues();
		v.put(Notes.TOTAL, 30);
		assertEquals(1, resolver.update(ann, v, null, null));
		Cursor c = resolver.query(ann, null, null, null, null);
		c.moveToFirst();
		assertEquals(30, c.getInt(c.getColumnIndex(Notes.TOTAL)));
		// On a row URI an extra selection must match as well, so Ann's row with name Bob updates
		// nothing.
		assertEquals(0, resolver.update(ann, v, Notes.NAME + "=?", new String[] { "Bob" }));
		// The table URI with no selection updates both rows.
		assertEquals(2, resolver.update(Notes.CONTENT_URI, v, null, null));
		assertEquals(1, resolver.query(Notes.CONTENT_URI, null, Notes.NAME + "=?",
				new String[] { "Bob" }, null).getCount());
		assertEquals(1, resolver.delete(ann, null, null));
		// After Ann's row goes by its own URI, a delete on the whole table removes the one left.
		assertEquals(1, resolver.delete(Notes.CONTENT_URI, null, null));
		assertEquals(0, resolver.query(Notes.CONTENT_URI, null, null, null, null).getCount());
		assertEquals("vnd.android.cursor.dir/vnd.studio.android.notes",
				resolver.getType(Notes.CONTENT_URI));
		// A row URI gets the item type even for an ID that is not stored.
		assertEquals("vnd.android.cursor.item/vnd.studio.android.notes",
				resolver.getType(ContentUris.withAppendedId(Notes.CONTENT_URI, 3)));
	}

	@Test
	public void unknownUrisAreRefused() {
		Uri other = Uri.parse("content://" + Notes.AUTHORITY + "/scores");
		Uri row = ContentUris.withAppendedId(Notes.CONTENT_URI, 1);
		// Covers a path the provider doesn't know, and an insert on a row URI, which only the
		// table URI accepts.
		Runnable[] calls = { () -> resolver.query(other, null, null, null, null),
				() -> resolver.insert(other, new ContentValues()),
				() -> resolver.insert(row, new ContentValues()),
				() -> resolver.update(other, new ContentValues(), null, null),
				() -> resolver.delete(other, null, null), () -> resolver.getType(other) };
		for (Runnable call : calls) {
			try {
				call.run();
				// fail throws an AssertionError, which the catch doesn't take, so a call that
				// doesn't throw fails the test.
				fail("no IllegalArgumentException");
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
