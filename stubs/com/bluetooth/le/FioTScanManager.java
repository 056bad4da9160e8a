package com.bluetooth.le;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * Stand-in for the scanner of an outside BLE library that no registry serves: it scans with
 * Android's BluetoothLeScanner and hands each result on as a FioTBluetoothDevice.
 */
public class FioTScanManager {
	public interface OnScanListener {
		void onScanned(FioTBluetoothDevice fioTBluetoothDevice);
	}

	private final BluetoothAdapter bluetoothAdapter;

	public FioTScanManager(BluetoothAdapter bluetoothAdapter) {
		this.bluetoothAdapter = bluetoothAdapter;
	}

	public void startScan(final OnScanListener onScanListener) {
		bluetoothAdapter.getBluetoothLeScanner().startScan(new ScanCallback() {
			@Override
			public void onScanResult(int callbackType, ScanResult result) {
				onScanListener.onScanned(new FioTBluetoothDevice(result.getDevice()));
			}
		});
	}
}
