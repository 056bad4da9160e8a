/*
 * Runs a fixed sequence of eight setup fragments in one container and then hands off to the device
 * list. targetStage holds the stage to show next, not the one on screen. nextAction builds that
 * stage's fragment, registers this activity as its next listener, advances targetStage and swaps
 * the fragment into R.id.frame. Each fragment calls onClickedNext to move the flow one step
 * forward.
 */
package com.gallelor.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.gallelor.R;
import com.gallelor.devices.ActDeviceList;

public class ActSetup extends AppCompatActivity implements OnClickNextListener {
	private static final String TAG = ActSetup.class.getSimpleName();
	/**
	 * FINISH has no fragment; reaching it ends the flow instead of showing another screen.
	 */
	private enum FRAGMENT_STAGE {SETUP_1, SETUP_2, SETUP_3, SETUP_4, SETUP_5, SETUP_6, SETUP_7, SETUP_8, FINISH}
	/**
	 * A plain field that starts at SETUP_1, so a newly created activity always begins at the first
	 * fragment.
	 */
	private FRAGMENT_STAGE targetStage = FRAGMENT_STAGE.SETUP_1;

	Fragment fragment;
	FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setup);

		// The first call shows SETUP_1 and moves targetStage on to SETUP_2.
		nextAction();
	}

	private void nextAction() {
		switch (targetStage) {
			case SETUP_1:
				FrgSetup1 fragment1 = new FrgSetup1();
				fragment1.setOnClickNextListener(this);
				fragment = fragment1;
				targetStage = FRAGMENT_STAGE.SETUP_2;
				break;
			case SETUP_2:
				FrgSetup2 fragment2 = new FrgSetup2();
				fragment2.setOnClickNextListener(this);
				fragment = fragment2;
				targetStage = FRAGMENT_STAGE.SETUP_3;
				break;
			case SETUP_3:
				FrgSetup3 fragment3 = new FrgSetup3();
				fragment3.setOnClickNextListener(this);
				fragment = fragment3;
				targetStage = FRAGMENT_STAGE.SETUP_4;
				break;
			case SETUP_4:
				FrgSetup4 fragment4 = new FrgSetup4();
				fragment4.setOnClickNextListener(this);
				fragment = fragment4;
				targetStage = FRAGMENT_STAGE.SETUP_5;
				break;
			case SETUP_5:
				FrgSetup5 fragment5 = new FrgSetup5();
				fragment5.setOnClickNextListener(this);
				fragment = fragment5;
				targetStage = FRAGMENT_STAGE.SETUP_6;
				break;
			case SETUP_6:
				FrgSetup6 fragment6 = new FrgSetup6();
				fragment6.setOnClickNextListener(this);
				fragment = fragment6;
				targetStage = FRAGMENT_STAGE.SETUP_7;
				break;
			case SETUP_7:
				FrgSetup7 fragment7 = new FrgSetup7();
				fragment7.setOnClickNextListener(this);
				fragment = fragment7;
				targetStage = FRAGMENT_STAGE.SETUP_8;
				break;
			case SETUP_8:
				FrgSetup8 fragment8 = new FrgSetup8();
				fragment8.setOnClickNextListener(this);
				fragment = fragment8;
				targetStage = FRAGMENT_STAGE.FINISH;
				break;
			case FINISH:
				// CLEAR_TOP removes any activities above an existing ActDeviceList in the task
				// instead of stacking another copy, and finish then drops the setup activity
				// itself.
				Intent intent = new Intent(this, ActDeviceList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				finish();
				// Returning here skips the transaction below, which would otherwise commit the
				// fragment left over from SETUP_8 a second time.
				return;
		}

		// replace removes whatever fragment is in R.id.frame before adding the new one, so only
		// one setup step is shown at a time.
		ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame, fragment);
		ft.commit();
	}

	@Override
	public void onClickedNext() {
		Log.d(TAG, "onClickedNext: ");
		nextAction();
	}
}
