/*
 * Keeps one SQLiteOpenHelper per process over nnsdk.db (schema version 1), with two tables: a
 * statistics queue keyed by an autoincrement _id, and an account table keyed by name. Every public
 * method is synchronized on that single instance, so calls from worker threads don't interleave.
 * Callers save an event, read all of them back oldest first, then delete or update each one by the
 * _id that saving wrote into it.
 */
package com.jaltanex.api.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltanex.api.statistics.beans.StatisticsInfo;

import java.util.ArrayList;
import java.util.List;

/** The SDK's database: statistics waiting to be sent, and the accounts saved on this device. */
public class DBUtils extends SQLiteOpenHelper {
	private static DBUtils instance = null;

	private DBUtils(Context context) {
		super(context, "nnsdk.db", null, 1);
	}

	public static synchronized DBUtils getDataBaseInstance(Context context) {
		if (instance == null) {
			// The application context is stored, not the caller's, so the instance can outlive any
			// one activity.
			instance = new DBUtils(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE statistics (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId INTEGER, content TEXT, time TEXT, postTime INTEGER)");
		db.execSQL("CREATE TABLE account (name TEXT PRIMARY KEY, password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void saveAccount(String name, String password) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("password", password);
		// CONFLICT_REPLACE makes saving an existing name overwrite its password instead of
		// failing.
		getWritableDatabase().insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void saveStatistics(StatisticsInfo info) {
		ContentValues values = new ContentValues();
		values.put("eventId", info.eventId);
		values.put("content", info.content);
		values.put("time", info.time);
		values.put("postTime", info.postTime);
		// insert returns the new row id, or -1 on error, and that becomes the _id that later
		// deletes and updates match on.
		info._id = (int) getWritableDatabase().insert("statistics", null, values);
	}

	public synchronized List<StatisticsInfo> getStatistics() {
		List<StatisticsInfo> list = new ArrayList<StatisticsInfo>();
		Cursor cursor = getReadableDatabase().query("statistics", new String[] { "_id", "eventId", "content", "time", "postTime" },
				null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			// Indexes follow the projection (0 _id, 1 eventId, 2 content, 3 time, 4 postTime);
			// postTime is set afterwards because the constructor takes only four values.
			StatisticsInfo info = new StatisticsInfo(cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getInt(0));
			info.postTime = cursor.getInt(4);
			list.add(info);
		}
		cursor.close();
		return list;
	}

	public synchronized void deleteStatistics(StatisticsInfo info) {
		getWritableDatabase().delete("statistics", "_id = ?", new String[] { String.valueOf(info._id) });
	}

	public synchronized void updatePostTime(StatisticsInfo info) {
		ContentValues values = new ContentValues();
		values.put("postTime", info.postTime);
		getWritableDatabase().update("statistics", values, "_id = ?", new String[] { String.valueOf(info._id) });
	}
}
