/*
 * Launch screen that logs an analytics event, resets the life counter, fetches the install
 * referrer if the session has not recorded one, and then forwards to the first real screen after a
 * short delay. When GlobalMethods.is_Debug is set, it first makes sure both storage permissions
 * are granted, requesting them if needed and starting the log service once they are. Otherwise it
 * applies the theme and goes straight to the delayed navigation. The session's first-time flag
 * picks the destination.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.LogService;
import com.dalsafen.kidsnumbergame.Utils.Session;

public class Splash_Activity extends AppCompatActivity  {

    private final int REQUEST_CODE_ASK_PERMISSIONS = 10;

    private boolean isPermissionDisabled;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "kidmathID");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "kidmath");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // Resets the global life counter to 3 on every launch that passes through this screen.
        GlobalMethods.life_lines=3;
        // The referrer lookup runs only while the session reports that it has not yet been
        // recorded.
        if (!Session.getInstance(this).getInstallReferrer()) {
            GlobalMethods.getInstallReferrer(this);
        }

        if (GlobalMethods.is_Debug) {
            checkRuntimePermission();
        } else {
            GlobalMethods.set_theme(this);
            run_Intent();
        }

    }

    /**
     * Below API 23 permissions are granted at install, so it navigates without asking. On 23 and
     * above it navigates when both permissions are already held; otherwise it requests them and
     * leaves navigation to onRequestPermissionsResult.
     */
    private void checkRuntimePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CheckingPermissionIsEnabledOrNot()) {

                if (GlobalMethods.is_Debug) {
                    // Avoids starting a second log service when one is already running under that
                    // name.
                    if (!GlobalMethods.isMyServiceRunning(this, "Utils.LogService")) {
                        startService(new Intent(this, LogService.class));
                    }
                }
                GlobalMethods.Log("Testing#      Step->1", "already have permission");
                run_Intent();
                GlobalMethods.Log("Testing#      Step->2", "move to Home Screen");
            } else {
                GlobalMethods.Log("Testing#      Step->1", "take permission");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
            }

        } else {
            run_Intent();
        }

    }

    private boolean CheckingPermissionIsEnabledOrNot() {
        int first = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int second = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // True only when read and write are both granted; denial of either one is enough to
        // trigger the request.
        return first == PackageManager.PERMISSION_GRANTED && second == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty result array means the request was cancelled; nothing happens and the splash
        // stays on screen.
        if (grantResults.length > 0) {
            // Results follow the order of the request: index 0 is read and index 1 is write.
            boolean read_accese = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean write_accese = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (!isPermissionDisabled) {
                if (read_accese && write_accese) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();

                    if (GlobalMethods.is_Debug) {
                        if (!GlobalMethods.isMyServiceRunning(this, "Utils.LogService")) {
                            startService(new Intent(this, LogService.class));
                        }
                    }
                    run_Intent();
                } else {

                    Toast.makeText(this, "Permission denied!", Toast.LENGTH_LONG).show();


                    // On denial only toasts are shown and run_Intent is not called, so the app
                    // stays on the splash.
                    showPermissionSettingEnableDialog();
                }
            }

        }


    }

    private void showPermissionSettingEnableDialog() {

        Toast.makeText(this, "Please give permission first and then run application again." +
                "Go to settings and allow permission", Toast.LENGTH_SHORT).show();
    }




    private void run_Intent() {
        // The Handler is created during onCreate on the main thread, so the runnable runs on the
        // UI thread after 1500 ms.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method

            @Override
            public void run() {
                GlobalMethods.Log("Testing#     App Launch==>", "START APP");

                // First-time users go to ProfileActivity and others to LaunchActivity. finish then
                // removes the splash, so Back does not return to it.
                if (Session.getInstance(Splash_Activity.this).getFirstTime()) {
                    startActivity(new Intent(Splash_Activity.this, ProfileActivity.class));
                } else {
                    startActivity(new Intent(Splash_Activity.this, LaunchActivity.class));
                }
                finish();
            }
        }, 1500);
    }
}
