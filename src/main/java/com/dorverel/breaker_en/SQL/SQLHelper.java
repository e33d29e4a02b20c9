/*
 * Makes the single high-score table when the database is first created; file name, factory and
 * version come from the caller.
 */
package com.dorverel.breaker_en.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the high-score database and makes its one table on first use.
 */
public class SQLHelper extends SQLiteOpenHelper {

	public SQLHelper(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps SQLite from reusing the ID of a deleted row.
		db.execSQL("CREATE TABLE " + Notes.TB_NAME + " (" + Notes.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + Notes.NAME + " TEXT, "
				+ Notes.TOTAL + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
