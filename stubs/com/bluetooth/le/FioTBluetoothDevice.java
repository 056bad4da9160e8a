package com.bluetooth.le;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the found-device wrapper of an outside BLE library that no registry serves.
 */
public class FioTBluetoothDevice {
	private final BluetoothDevice bluetoothDevice;

	public FioTBluetoothDevice(BluetoothDevice bluetoothDevice) {
		this.bluetoothDevice = bluetoothDevice;
	}

	public BluetoothDevice getBluetoothDevice() {
		return bluetoothDevice;
	}
}
