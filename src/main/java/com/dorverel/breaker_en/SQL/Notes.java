/*
 * Shared constants naming a notes table, its content provider authority and URI, and its column
 * names for queries.
 */
package com.dorverel.breaker_en.SQL;

import android.net.Uri;

public class Notes {
	public static final String TB_NAME = "notes";
	public static final String AUTHORITY = "com.android.apijijump_s.sql.myprovider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + TB_NAME);
	public static final String ID = "_id";
	public static final String TOTAL = "total";
	public static final String NAME = "name";
}
