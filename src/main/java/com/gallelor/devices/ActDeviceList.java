/*
 * Shows, in one list, the names of the devices CoreController holds in memory, in that list's
 * order.
 */
package com.gallelor.devices;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gallelor.R;
import com.gallelor.controller.CoreController;
import com.gallelor.model.GallelorDevice;

import java.util.ArrayList;

/**
 * Lists the stored devices by name.
 */
public class ActDeviceList extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_device_list);

		ArrayList<String> names = new ArrayList<>();
		// Reads the controller's live list rather than the database, so it shows what init loaded
		// plus any device added since.
		for (GallelorDevice gallelorDevice : CoreController.getInstance(this).getGallelorDevices()) {
			names.add(gallelorDevice.getName());
		}
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}
}
