/*
 * A setup step that advances when a Bluetooth device is found rather than when a button is
 * pressed. While its view exists it listens to CoreController device events. When a newly found
 * device's address is not already stored in RealmManager, it saves that device's address, type and
 * name to preferences for later steps. It then tells the activity to advance, removes itself and
 * stops listening, and it ignores all other device events.
 */
package com.gallelor.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluetooth.le.FioTBluetoothDevice;
import com.bluetooth.le.FioTScanManager;
import com.gallelor.R;
import com.gallelor.controller.AlarmType;
import com.gallelor.controller.CoreController;
import com.gallelor.database.RealmManager;
import com.gallelor.model.GallelorDevice;
import com.gallelor.util.GallelorDeviceHelper;
import com.gallelor.util.PrefUtils;

import java.util.ArrayList;

public class FrgSetup4 extends FrgSetupBase implements CoreController.OnDeviceChangeListener {
	private static final String TAG = FrgSetup4.class.getSimpleName();

	public static FioTScanManager mScanManager;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setup_4, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Registration waits until the view exists; both shouldNext and onDestroy unregister this
		// fragment.
		CoreController.getInstance(getActivity()).registerOnDeviceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CoreController.getInstance(getActivity()).unregisterOnDeviceChangeListener(this);
	}

	@Override
	public void onFoundNewDevice(FioTBluetoothDevice fioTBluetoothDevice) {
		shouldNext(fioTBluetoothDevice);
	}

	/**
	 * Disconnect, data, alert and timer events have no use before a device is chosen, so they are
	 * left empty.
	 */
	@Override
	public void onDisconnected(GallelorDevice gallelorDevice) {

	}

	@Override
	public void onReceiveData(GallelorDevice gallelorDevice, boolean updateCharts) {

	}

	@Override
	public void onHadAlert(GallelorDevice gallelorDevice, AlarmType alarmType, ArrayList<String> punishDevice) {

	}

	@Override
	public void onTimerUpdate(GallelorDevice gallelorDevice) {

	}

	/**
	 * Synchronized so that two found-device callbacks cannot both store preferences and advance
	 * the flow at once; the second call waits for the first.
	 */
	private synchronized void shouldNext(FioTBluetoothDevice fioTBluetoothDevice) {
		// The unbraced outer if governs the whole inner block, so an address that is already
		// stored is skipped and the fragment keeps waiting.
		if (!RealmManager.hasExistingInDB(fioTBluetoothDevice.getBluetoothDevice().getAddress()))
		if (onClickNextListener != null && getActivity() != null) {
			PrefUtils.putDeviceAddrSetUp(getContext(), fioTBluetoothDevice.getBluetoothDevice().getAddress());
			// The type comes from the advertised name through GallelorDeviceHelper.getDeviceType;
			// for example, "Spark" gives 2.
			PrefUtils.putDeviceTypeSetUp(getContext(), GallelorDeviceHelper.getDeviceType(fioTBluetoothDevice.getBluetoothDevice().getName()));
			PrefUtils.putDeviceNameSetUp(getContext(), fioTBluetoothDevice.getBluetoothDevice().getName());
			// Advancing first lets the activity put the next fragment in place, and the removal
			// and unregister that follow detach this fragment from later scan results.
			onClickNextListener.onClickedNext();
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
			CoreController.getInstance(getActivity()).unregisterOnDeviceChangeListener(this);
		}
	}
}
