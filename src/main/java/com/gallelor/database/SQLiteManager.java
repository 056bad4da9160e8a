/*
 * Opens gallelor.db at version 1 and creates two tables on first open: live_data, an unkeyed log
 * of probe readings, and device, keyed by address. init sets the held instance, and getInstance
 * returns null before that.
 */
package com.gallelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallelor.entity.EntLiveData;

/**
 * The app's one SQLite database: live data rows, and the stored devices that RealmManager keeps.
 */
public class SQLiteManager extends SQLiteOpenHelper {
	public static final String TABLE_LIVE_DATA = "live_data";
	public static final String TABLE_DEVICE = "device";

	private static SQLiteManager instance;

	private SQLiteManager(Context context) {
		super(context, "gallelor.db", null, 1);
	}

	/**
	 * Called by the application at start, with the application context.
	 */
	public static void init(Context context) {
		// Each call replaces the held instance, so a second call drops the first helper.
		instance = new SQLiteManager(context);
	}

	public static SQLiteManager getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// live_data has no key, so identical readings are kept as separate rows.
		db.execSQL("CREATE TABLE " + TABLE_LIVE_DATA + " (address TEXT, probe INTEGER, time INTEGER, temp INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_DEVICE + " (address TEXT PRIMARY KEY, name TEXT, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addLiveData(EntLiveData entLiveData) {
		ContentValues values = new ContentValues();
		values.put("address", entLiveData.getDeviceAddr());
		values.put("probe", entLiveData.getProbeNumber());
		values.put("time", entLiveData.getTimeStamp());
		values.put("temp", entLiveData.getTemp());
		getWritableDatabase().insert(TABLE_LIVE_DATA, null, values);
	}

	public void removeLiveData(String address, int probeNumber) {
		// Deletes every row for that address and probe pair; the probe number is passed as text
		// for the ? binding.
		getWritableDatabase().delete(TABLE_LIVE_DATA, "address = ? AND probe = ?", new String[]{address, String.valueOf(probeNumber)});
	}
}
