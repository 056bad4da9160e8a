/*
 * Serves as the launch screen. It makes sure storage, coarse location and Bluetooth permissions
 * are granted, applies the saved language, then starts the core controller and, one second after
 * it reports success, opens either setup or the device list. Control runs from onCreate either
 * straight to goToAppropriatePage or through a permission request whose answer arrives in
 * onRequestPermissionsResult. That callback keeps asking until all three permissions are granted.
 * The three permission flags are shared between onCreate and that callback.
 */
package com.gallelor.welcome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.gallelor.R;
import com.gallelor.controller.CoreController;
import com.gallelor.devices.ActDeviceList;
import com.gallelor.interfaces.OnInitBLEListener;
import com.gallelor.setup.ActSetup;
import com.gallelor.util.PrefUtils;

import java.util.Locale;

public class ActSplash extends AppCompatActivity {

    private static final String TAG = "ActSplash";

    private Activity mContext = this;
    /**
     * Used for every permission request here, so each answer reaches the single case in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 112;
    /**
     * Set in onCreate and refreshed only when the first grant result is a grant, so the denial
     * branch reads the values from the last check.
     */
    private boolean hasPermissionStorage;

    private boolean hasPermissionLocation;
    private boolean hasPermissionBluetooth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");

        // check permission
        hasPermissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;

        hasPermissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
        hasPermissionBluetooth = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) ==
                PackageManager.PERMISSION_GRANTED;

        // If anything is missing, all three permissions are requested together and the answer
        // callback decides what happens next.
        if (hasPermissionStorage && hasPermissionLocation && hasPermissionBluetooth) {
            goToAppropriatePage();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH},
                    REQUEST_PERMISSIONS);
        }

        // Runs after the permission step on both branches. Index 0 gives English, 1 gives Chinese,
        // and any other value, including unexpected ones, gives German.
        int selectedLanguage = PrefUtils.getSelectedLanguage(this);
        if (selectedLanguage == 0) {
            setLocale("en");
        } else if (selectedLanguage == 1) {
            setLocale("zh");
        }else {
            setLocale("de");
        }

    }

    /**
     * Swaps the locale in this activity's resource configuration, so only strings loaded after
     * this call use the new language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // Only the first result is checked: storage for the combined request, or the
                // single permission when one is asked again. All three are therefore read back
                // from the system before going on.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasPermissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED;
                    hasPermissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED;
                    hasPermissionBluetooth = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) ==
                            PackageManager.PERMISSION_GRANTED;

                    if (hasPermissionStorage && hasPermissionLocation && hasPermissionBluetooth) {
                        goToAppropriatePage();
                    } else {
                        // A later permission was denied: handled as a denial, which asks again.
                        onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
                    }
                } else {
                    // Re-requests the first missing permission in the order storage, location,
                    // Bluetooth. Each answer re-enters this callback, so the prompts repeat until
                    // all are granted. If every flag is already true, only the toast appears.
                    if (!hasPermissionStorage)
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PERMISSIONS);
                    else if (!hasPermissionLocation)
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                REQUEST_PERMISSIONS);
                    else if (!hasPermissionBluetooth)
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{Manifest.permission.BLUETOOTH},
                                REQUEST_PERMISSIONS);
                    Toast.makeText(this, getResources().getString(R.string.permission_error), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    private void goToAppropriatePage() {
        // if there is another instance running, finish this Activity, otherwise go on
        boolean isAppAlreadyRunning = !isTaskRoot();
        if (isAppAlreadyRunning) {
            finish();
            return;
        }

        // Initialisation reports back through the listener. Only onSuccess moves to another
        // screen.
        CoreController.getInstance(mContext).init(mOnInitBLEListener);
    }

    private OnInitBLEListener mOnInitBLEListener = new OnInitBLEListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess: ");
            // The Handler is bound to the looper of the thread that calls onSuccess and runs the
            // block after 1000 ms. runOnUiThread below makes sure the screen change happens on the
            // UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // if there is another instance running, stop here, otherwise go on
                    boolean isAppAlreadyRunning = !isTaskRoot();
                    // Checked again because the task can change during the one-second delay.
                    if (isAppAlreadyRunning)
                        return;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intentPage;
                            // With no devices known, for example on first launch, the user goes to
                            // setup; one or more devices open the device list.
                            if (CoreController.getInstance(ActSplash.this).getGallelorDevices().size() == 0)
                                intentPage = new Intent(mContext, ActSetup.class);
                            else
                                intentPage = new Intent(mContext, ActDeviceList.class);
                            intentPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intentPage);
                            // Finishing removes the splash, so Back does not return to it.
                            finish();
                        }
                    });

                }
            }, 1000);
        }

        @Override
        public void onFailed(int code) {
            // The code is ignored and the splash is not finished, so the app stays on this screen.
            Toast.makeText(mContext, "The device not support BLE", Toast.LENGTH_SHORT).show();
        }
    };

}
