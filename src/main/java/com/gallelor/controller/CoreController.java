/*
 * Keeps one controller per application. It checks for Bluetooth and BLE support, loads the stored
 * devices and starts a scan. It passes each scan result on to every registered listener. Devices
 * that setup adds are written to the database before they join the in-memory list, which stays
 * empty until init has loaded it.
 */
package com.gallelor.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bluetooth.le.FioTBluetoothDevice;
import com.bluetooth.le.FioTScanManager;
import com.gallelor.database.RealmManager;
import com.gallelor.interfaces.OnInitBLEListener;
import com.gallelor.model.GallelorDevice;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the stored devices, scans for thermometers and tells the registered listeners what it finds.
 */
public class CoreController {
	/**
	 * Codes passed to OnInitBLEListener.onFailed: 1 when the phone has no Bluetooth adapter, 2
	 * when it lacks the BLE feature.
	 */
	public static final int ERROR_NO_BLUETOOTH = 1;
	public static final int ERROR_NO_BLE = 2;

	private static CoreController instance;

	private final Context context;
	private ArrayList<GallelorDevice> gallelorDevices = new ArrayList<>();
	// Copied on write, so a listener may unregister while it is being told of a device.
	private final CopyOnWriteArrayList<OnDeviceChangeListener> listeners = new CopyOnWriteArrayList<>();

	public interface OnDeviceChangeListener {
		void onFoundNewDevice(FioTBluetoothDevice fioTBluetoothDevice);

		void onDisconnected(GallelorDevice gallelorDevice);

		void onReceiveData(GallelorDevice gallelorDevice, boolean updateCharts);

		void onHadAlert(GallelorDevice gallelorDevice, AlarmType alarmType, ArrayList<String> punishDevice);

		void onTimerUpdate(GallelorDevice gallelorDevice);
	}

	private CoreController(Context context) {
		this.context = context;
	}

	/**
	 * One controller per application: a new application gets a new controller.
	 */
	public static synchronized CoreController getInstance(Context context) {
		// The controller holds only the application context, never a caller's activity. If the
		// application object changes, the old controller is dropped along with its list and
		// listeners.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new CoreController(context.getApplicationContext());
		}
		return instance;
	}

	public void init(OnInitBLEListener onInitBLEListener) {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			onInitBLEListener.onFailed(ERROR_NO_BLUETOOTH);
			return;
		}
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			onInitBLEListener.onFailed(ERROR_NO_BLE);
			return;
		}
		// Replaces the list outright, so devices added through addGallelorDevice before init leave
		// memory but stay in the database.
		gallelorDevices = RealmManager.loadDevices();
		new FioTScanManager(bluetoothAdapter).startScan(new FioTScanManager.OnScanListener() {
			@Override
			public void onScanned(FioTBluetoothDevice fioTBluetoothDevice) {
				// Every scan result goes to every listener, including repeats of one device;
				// nothing here filters out stored addresses.
				for (OnDeviceChangeListener listener : listeners) {
					listener.onFoundNewDevice(fioTBluetoothDevice);
				}
			}
		});
		onInitBLEListener.onSuccess();
	}

	public ArrayList<GallelorDevice> getGallelorDevices() {
		return gallelorDevices;
	}

	/**
	 * Stores a newly set up device and adds it to the list.
	 */
	public void addGallelorDevice(GallelorDevice gallelorDevice) {
		// The device is saved first. Adding one address twice replaces its database row but puts a
		// second entry in the list.
		RealmManager.saveDevice(gallelorDevice);
		gallelorDevices.add(gallelorDevice);
	}

	public void registerOnDeviceChangeListener(OnDeviceChangeListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void unregisterOnDeviceChangeListener(OnDeviceChangeListener listener) {
		listeners.remove(listener);
	}
}
