/*
 * Setup stage 7, which only inflates setup_7. Its Next button is wired by
 * FrgSetupBase.onViewCreated, which this class keeps.
 */
package com.gallelor.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallelor.R;

public class FrgSetup7 extends FrgSetupBase {
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setup_7, container, false);
	}
}
