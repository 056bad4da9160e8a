/*
 * Drives the app end to end under Robolectric: the splash's permission and BLE checks, its
 * one-second hand-off, the setup stages and the device list. Helpers start the splash, answer
 * permission requests, click Next, and feed BLE scan results to whatever callbacks the app
 * registered. Each test begins with Bluetooth enabled and the BLE feature present, then grants all
 * three permissions or leaves some denied.
 */
package com.gallelor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.database.RealmManager;
import com.gallelor.devices.ActDeviceList;
import com.gallelor.model.GallelorDevice;
import com.gallelor.setup.ActSetup;
import com.gallelor.util.Constants;
import com.gallelor.util.PrefUtils;
import com.gallelor.welcome.ActSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GallelorAppTest {
	/**
	 * Order matters here, because the first request is asserted to equal this array exactly.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH};

	private Application app;
	private BluetoothAdapter adapter;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// A test that needs BLE to be missing turns this feature back off after setUp.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
	}

	private ActSplash startSplash() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(ActSplash.class, launcher).setup().get();
	}

	/** Runs the splash's one-second delay and returns the screen it opened, or null; permission requests are skipped. */
	private Intent afterSplash(ActSplash splash) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent;
		// Keeps pulling until an intent names a component or the queue is empty.
		do intent = shadowOf(splash).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
		return intent;
	}

	/** Answers the last permission request with what the app now holds, the way Android delivers it. */
	private void answer(ActSplash splash) {
		PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		int[] results = new int[request.requestedPermissions.length];
		// Each result mirrors the current grant state, so granting between calls changes what the
		// next answer reports.
		for (int i = 0; i < results.length; i++) results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
		Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
		// This is the request string with which Activity routes a result to
		// onRequestPermissionsResult.
		shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
	}

	private void next(ActSetup setup) {
		setup.findViewById(R.id.btn_next).performClick();
		// Idling lets the stage change posted by the click run before the next assertion or click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void find(String address, String name) {
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		// Every callback the app's scan registered gets the same result, with a fixed signal
		// strength of -50 and a timestamp of 0.
		for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
			callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0L));
		}
		// Idles so the app's response, such as a stage change, has run before the caller checks
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ActSetup setupAtStage4() {
		shadowOf(app).grantPermissions(PERMISSIONS);
		Intent intent = afterSplash(startSplash());
		assertEquals(ActSetup.class.getName(), intent.getComponent().getClassName());
		ActSetup setup = Robolectric.buildActivity(ActSetup.class, intent).setup().get();
		// Three Next clicks take setup from stage 1 to stage 4, whose layout has no Next button,
		// as the assertion below checks.
		for (int stage = 1; stage <= 3; stage++) next(setup);
		assertNull(setup.findViewById(R.id.btn_next));
		return setup;
	}

	@Test
	public void startWithPermissionsAndBleOpensSetupAfterOneSecond() {
		shadowOf(app).grantPermissions(PERMISSIONS);
		ActSplash splash = startSplash();
		// At 900 ms nothing has started yet; the further second in afterSplash passes the
		// one-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		Intent intent = afterSplash(splash);
		assertEquals(ActSetup.class.getName(), intent.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Language 0 is the default, so the English string is expected.
		assertEquals("Next", splash.getString(R.string.next));
	}

	@Test
	public void deniedPermissionShowsErrorInSavedLanguageAndAsksAgainUntilGranted() {
		app.getSharedPreferences(Constants.APP_NAME, 0).edit().putInt(PrefUtils.SELECTED_LANGUAGE, 1).commit();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActSplash splash = startSplash();
		assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

		// Storage granted, location and Bluetooth denied; then location denied alone.
		answer(splash);
		// The denial shows the toast in Chinese and leads to a new request for location alone.
		assertEquals("需要存储、位置和蓝牙权限。", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
				shadowOf(splash).getLastRequestedPermission().requestedPermissions);
		answer(splash);
		// The second denial shows a second toast and asks for location again, and no screen opens.
		assertEquals(2, ShadowToast.shownToastCount());
		assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
				shadowOf(splash).getLastRequestedPermission().requestedPermissions);
		assertNull(afterSplash(splash));

		// Once everything is granted, the next answer lets the splash open setup.
		shadowOf(app).grantPermissions(PERMISSIONS);
		answer(splash);
		assertEquals(ActSetup.class.getName(), afterSplash(splash).getComponent().getClassName());
	}

	@Test
	public void withoutBleTheSplashStaysInGerman() {
		// Language 2 is neither 0 nor 1, so German strings are expected.
		app.getSharedPreferences(Constants.APP_NAME, 0).edit().putInt(PrefUtils.SELECTED_LANGUAGE, 2).commit();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		shadowOf(app).grantPermissions(PERMISSIONS);
		ActSplash splash = startSplash();
		// Without BLE the splash shows this toast, opens nothing and stays open.
		assertEquals("The device not support BLE", ShadowToast.getTextOfLatestToast());
		assertNull(afterSplash(splash));
		assertFalse(splash.isFinishing());
		assertEquals("Weiter", splash.getString(R.string.next));
	}

	@Test
	public void setupFindsAndAddsAThermometerThatTheDeviceListShows() {
		ActSetup setup = setupAtStage4();
		// A new address found at stage 4 moves setup to stage 5, which shows the found name; the
		// test expects img_device_three for this device.
		find("00:11:22:33:44:55", "Spark");
		assertEquals("Spark", ((TextView) setup.findViewById(R.id.tv_device_name)).getText().toString());
		ImageView image = setup.findViewById(R.id.img_device);
		assertEquals(R.drawable.img_device_three, shadowOf(image.getDrawable()).getCreatedFromResId());

		next(setup);
		// Stage 5's Next stored the device in the database before moving on.
		assertTrue(RealmManager.hasExistingInDB("00:11:22:33:44:55"));
		// Stages 6 to 8 each need a Next, and the activity finishes only after stage 8's.
		for (int stage = 6; stage <= 8; stage++) {
			assertFalse(setup.isFinishing());
			next(setup);
		}
		assertTrue(setup.isFinishing());
		Intent intent = shadowOf(setup).getNextStartedActivity();
		// The started intent opens the device list, which shows the one stored name.
		ListView list = Robolectric.buildActivity(ActDeviceList.class, intent).setup().get().findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Spark", list.getAdapter().getItem(0));

		// With a device stored, a fresh splash opens the device list instead of setup.
		assertEquals(ActDeviceList.class.getName(), afterSplash(startSplash()).getComponent().getClassName());
	}

	@Test
	public void setupIgnoresAStoredAddress() {
		ActSetup setup = setupAtStage4();
		// Stored after reaching stage 4, so the scan result below arrives for an address already
		// in the database.
		RealmManager.saveDevice(new GallelorDevice("00:11:22:33:44:55", "Blaze", 0));
		find("00:11:22:33:44:55", "Blaze");
		// A stored address leaves setup at stage 4, while a new address moves it on.
		assertNull(setup.findViewById(R.id.tv_device_name));
		find("00:11:22:33:44:66", "Mliter");
		assertEquals("Mliter", ((TextView) setup.findViewById(R.id.tv_device_name)).getText().toString());
	}
}
