/*
 * Stores saved accounts and passwords in one SQLite table with an autoincrement _id, so ordering
 * by _id gives insertion order. Call open before any query or delete, and close afterwards. The
 * private reader turns each cursor into a UserInfo array and closes the cursor.
 */
package com.weldatra.paysdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts saved on this device, oldest first.
 */
public class DBAdapter {
	public static final String DB_NAME = "mch_users.db";
	public static final String TABLE = "users";

	private final SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		// onUpgrade does nothing, so raising the version number leaves the existing table
		// unchanged.
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT NOT NULL, password TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	private static UserInfo[] read(Cursor cursor) {
		// The array is sized from the row count, and each moveToNext fills the next slot; an empty
		// result gives an empty array.
		UserInfo[] users = new UserInfo[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			users[i] = new UserInfo();
			users[i].account = cursor.getString(0);
			users[i].password = cursor.getString(1);
		}
		cursor.close();
		return users;
	}

	public UserInfo[] getAllData() {
		return read(db.query(TABLE, new String[] { "account", "password" }, null, null, null, null, "_id"));
	}

	/** The account's latest saved entry; throws when it has none. */
	public UserInfo getOneData(String account) {
		// The newest entry first, limited to one row; with no match, index 0 throws
		// ArrayIndexOutOfBoundsException.
		return read(db.query(TABLE, new String[] { "account", "password" }, "account = ?", new String[] { account },
				null, null, "_id DESC", "1"))[0];
	}

	public void deleteByAccount(String account) {
		// Removes every saved entry for that account, not only the latest one.
		db.delete(TABLE, "account = ?", new String[] { account });
	}
}
