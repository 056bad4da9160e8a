package com.gallelor;

import android.app.Application;

import com.gallelor.database.SQLiteManager;

/**
 * Opens the app's one SQLite database with the application context at start.
 */
public class GallelorApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SQLiteManager.init(this);
	}
}
