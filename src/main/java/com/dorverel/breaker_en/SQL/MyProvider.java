/*
 * Serves the notes rows of a SQLite database through content URIs: a URI ending in the table
 * segment addresses the whole table, and one with a numeric segment after it addresses a single
 * row. Every operation takes the table name from the first path segment and asks the static
 * matcher which form the URI has. For the single-row form it puts an _id test in front of the
 * caller's clause. The helper is created in onCreate, which the platform runs before any query or
 * change, and every write notifies observers of the URI.
 */
package com.dorverel.breaker_en.SQL;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class MyProvider extends ContentProvider {

	public final String ID = "_id";
	public final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.studio.android.";
	public final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.studio.android.";
	public static final int ITEM = 1;
	public static final int ITEM_ID = 2;
	/**
	 * Any URI not registered below matches as NO_MATCH, which sends every operation to its default
	 * branch and an IllegalArgumentException.
	 */
	private static final UriMatcher sMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	SQLHelper helper;

	static {
		sMatcher.addURI(Notes.AUTHORITY, "notes", ITEM);
		// The # wildcard matches only a numeric segment, so for ITEM_ID the second path segment
		// read later is always digits.
		sMatcher.addURI(Notes.AUTHORITY, "notes/#", ITEM_ID);
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The table name is the first path segment: "/notes/5" loses its leading slash to give
		// "notes/5" and is cut at the next slash to "notes". Since only notes paths match, a URI
		// that reaches a table operation always yields "notes".
		String tablename = uri.getPath();
		tablename = tablename.substring(1);
		int index = tablename.indexOf("/");
		if (index != -1) {
			tablename = tablename.substring(0, index);
		}
		int count = 0;
		switch (sMatcher.match(uri)) {
		case ITEM:
			count = db.delete(tablename, where, whereArgs);
			break;
		case ITEM_ID:
			String id = uri.getPathSegments().get(1);
			// The id test is joined to any caller clause with AND and parentheses, so "a=1 OR b=2"
			// on notes/5 becomes _id=5 AND (a=1 OR b=2) and stays limited to that row.
			count = db.delete(tablename, ID + "=" + id
					+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""),
					whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String tablename = uri.getPath();
		tablename = tablename.substring(1);
		int index = tablename.indexOf("/");
		if (index != -1) {
			tablename = tablename.substring(0, index);
		}

		switch (sMatcher.match(uri)) {
		case ITEM:
			// For notes this gives vnd.android.cursor.dir/vnd.studio.android.notes; the single-row
			// form uses the item prefix instead.
			return CONTENT_TYPE + tablename;
		case ITEM_ID:
			return CONTENT_ITEM_TYPE + tablename;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String tablename = uri.getPath();
		tablename = tablename.substring(1);
		int index = tablename.indexOf("/");
		if (index != -1) {
			tablename = tablename.substring(0, index);
		}
		switch (sMatcher.match(uri)) {
		case ITEM:
			// Only the whole-table form accepts inserts; passing "_id" as the null-column hack
			// lets an empty ContentValues still insert a row.
			long rowId = db.insert(tablename, "_id", values);
			// SQLiteDatabase.insert returns -1 on failure, so a non-positive id raises
			// SQLException; on success the new row's URI, such as notes/7, is notified and
			// returned.
			if (rowId > 0) {
				Uri theUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(theUri, null);
				return theUri;
			}
			throw new SQLException("Failed to insert row into " + uri);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		helper = new SQLHelper(this.getContext(), "jumping.db", null, 1);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String tablename = uri.getPath();
		tablename = tablename.substring(1);
		int index = tablename.indexOf("/");
		if (index != -1) {
			tablename = tablename.substring(0, index);
		}
		Cursor c = null;
		switch (sMatcher.match(uri)) {
		case ITEM:
			c = db.query(tablename, projection, selection, selectionArgs, null,
					null, sortOrder);
			break;
		case ITEM_ID:
			String id = uri.getPathSegments().get(1);
			c = db.query(tablename, projection, ID
					+ "=" + id + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")"), selectionArgs, null, null,
					sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Registering the URI lets the notifyChange calls in the write methods reach this cursor's
		// observers.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] args) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String tablename = uri.getPath();
		tablename = tablename.substring(1);
		int index = tablename.indexOf("/");
		if (index != -1) {
			tablename = tablename.substring(0, index);
		}
		int count = 0;
		switch (sMatcher.match(uri)) {
		case ITEM:
			count = db.update(tablename, values, where, args);
			break;
		case ITEM_ID:
			String id = uri.getPathSegments().get(1);
			count = db.update(tablename, values, ID + "=" + id
					+ (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"),
					args);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
