/*
 * Keeps stored devices in SQLiteManager's device table, one row per address, and rebuilds
 * GallelorDevice objects from it. Every call needs SQLiteManager.init to have run.
 */
package com.gallelor.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.gallelor.model.GallelorDevice;

import java.util.ArrayList;

/**
 * Keeps the stored devices (address, name, type) in a table of the app's SQLite database.
 */
public class RealmManager {
	/**
	 * Because address is the primary key, this count is 0 or 1.
	 */
	public static boolean hasExistingInDB(String address) {
		return DatabaseUtils.queryNumEntries(SQLiteManager.getInstance().getReadableDatabase(),
				SQLiteManager.TABLE_DEVICE, "address = ?", new String[]{address}) > 0;
	}

	public static void saveDevice(GallelorDevice gallelorDevice) {
		ContentValues values = new ContentValues();
		values.put("address", gallelorDevice.getMacAddr());
		values.put("name", gallelorDevice.getName());
		values.put("type", gallelorDevice.getType());
		// CONFLICT_REPLACE makes saving an existing address overwrite its name and type instead of
		// failing.
		SQLiteManager.getInstance().getWritableDatabase().insertWithOnConflict(SQLiteManager.TABLE_DEVICE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static ArrayList<GallelorDevice> loadDevices() {
		ArrayList<GallelorDevice> gallelorDevices = new ArrayList<>();
		Cursor cursor = SQLiteManager.getInstance().getReadableDatabase().query(SQLiteManager.TABLE_DEVICE,
				new String[]{"address", "name", "type"}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			// Column indexes 0, 1 and 2 follow the projection order address, name, type. With no
			// ORDER BY, the row order is left to SQLite.
			gallelorDevices.add(new GallelorDevice(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
		}
		cursor.close();
		return gallelorDevices;
	}
}
