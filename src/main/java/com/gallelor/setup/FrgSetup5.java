/*
 * Shows the name and image of the device saved in preferences during setup. Next builds a
 * GallelorDevice from the saved address, name and type, stores it through CoreController, and
 * moves setup on.
 */
package com.gallelor.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.R;
import com.gallelor.controller.CoreController;
import com.gallelor.model.GallelorDevice;
import com.gallelor.util.GallelorDeviceHelper;
import com.gallelor.util.PrefUtils;

/**
 * Shows the device that stage 4 found; Next stores it and moves setup on.
 */
public class FrgSetup5 extends FrgSetupBase {
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setup_5, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// super first attaches FrgSetupBase's Next listener. The listener set below replaces it,
		// so the device is stored before setup moves on.
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.tv_device_name)).setText(PrefUtils.getDeviceNameSetUp(getContext()));
		((ImageView) view.findViewById(R.id.img_device)).setImageResource(GallelorDeviceHelper.getDeviceImage(PrefUtils.getDeviceTypeSetUp(getContext())));
		view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each getter reads preferences again; if nothing was saved, address and name are
				// null and type is 0.
				GallelorDevice gallelorDevice = new GallelorDevice(PrefUtils.getDeviceAddrSetUp(getContext()),
						PrefUtils.getDeviceNameSetUp(getContext()), PrefUtils.getDeviceTypeSetUp(getContext()));
				CoreController.getInstance(getActivity()).addGallelorDevice(gallelorDevice);
				// Needs setOnClickNextListener to have been called before the click.
				onClickNextListener.onClickedNext();
			}
		});
	}
}
