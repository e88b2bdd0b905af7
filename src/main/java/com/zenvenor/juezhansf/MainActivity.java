/*
 * Hosts a UnityPlayer view as the activity's whole content and forwards input events and lifecycle
 * callbacks to it and to the AFSDK singleton. onCreate builds the player first and then runs
 * initLibrary. initLibrary registers battery and download-complete receivers, cancels
 * notifications and stops the polling service. It also opens RendererLoader when no GPU extensions
 * are stored. onDestroy reverses the registrations through destroyStuff before quitting the
 * player. Nearly every callback dereferences mUnityPlayer, so none may run before onCreate assigns
 * it.
 */
package com.zenvenor.juezhansf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.zenvenor.library.AFSDK;
import com.zenvenor.library.BatteryReceiver;
import com.zenvenor.library.DownloadDoneReceiver;
import com.zenvenor.library.RendererLoader;
import com.zenvenor.library.SupportClass;
import com.ryantang.rtpollingdemo.PollingService;
import com.ryantang.rtpollingdemo.PollingUtils;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends Activity {
    /**
     * Assigned once in onCreate and used until onDestroy calls quit on it.
     */
    protected UnityPlayer mUnityPlayer;
    private BatteryReceiver batteryreceiver;
    private DownloadDoneReceiver downloadDoneReceiver;

    /**
     * Must pair with exactly one initLibrary call: unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private void destroyStuff() {
        unregisterReceiver(batteryreceiver);
        unregisterReceiver(downloadDoneReceiver);
        SupportClass.A_SetNotifyEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initLibrary() {
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryreceiver = new BatteryReceiver();
        registerReceiver(batteryreceiver, batteryFilter);

        downloadDoneReceiver = new DownloadDoneReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadDoneReceiver, filter);

        NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, each time the activity is created.
        mgr.cancelAll();

        PollingUtils.stopPollingService(this, PollingService.class, "com.ryantang.service.PollingService");

        // No GPU extensions recorded yet: launch the renderer probe
        String extensions = getSharedPreferences("GPUinfo", Context.MODE_PRIVATE).getString("EXTENSIONS", null);
        // isEmpty is true for both a missing key and a stored empty string, so RendererLoader is
        // started on every create until a non-empty value is saved.
        if (TextUtils.isEmpty(extensions)) {
        	Intent i = new Intent();
        	i.setClass(this, RendererLoader.class);
        	startActivity(i);
		}
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // ACTION_MULTIPLE events go straight to the player. Other key events take the normal
        // dispatch path, which reaches onKeyDown and onKeyUp below, and those inject them anyway.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) handled = mUnityPlayer.injectEvent(event);
        else handled = super.dispatchKeyEvent(event);
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees the result before the framework's default handling runs.
        AFSDK.getInstance().Android_OnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Pass any configuration change to the unity player
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        AFSDK.getInstance().Android_OnConfigurationChanged();
    }

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Runs after setContentView, so the RendererLoader activity, when started, opens over the
        // player.
        initLibrary();
        AFSDK.getInstance().Android_OnCreate(mUnityPlayer.getContext());
    }

    @Override protected void onDestroy() {
        AFSDK.getInstance().Android_OnDestroy();
        // Receivers are unregistered and orientation reset while the player is still alive; quit
        // comes after.
        destroyStuff();
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        AFSDK.getInstance().Android_OnNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override protected void onPause() {
        AFSDK.getInstance().Android_OnPause();
        super.onPause();
        // The player pauses only after the framework's onPause, mirroring onResume, where it
        // resumes after super.
        mUnityPlayer.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AFSDK.getInstance().Android_OnRestart();
    }

    @Override protected void onResume() {
        AFSDK.getInstance().Android_OnResume();
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AFSDK.getInstance().Android_OnStart();
    }

    @Override
    protected void onStop() {
        AFSDK.getInstance().Android_OnStop();
        super.onStop();
    }

    // Pass on events to UnityPlayer
    @Override public boolean onGenericMotionEvent(MotionEvent event) {
        // The player's return value is reported as whether the event was consumed; the default
        // Activity handling is never called for these four methods.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        // Exactly one of the two SDK focus calls runs per change, always after the player has been
        // told.
        if(hasFocus)
        {
            AFSDK.getInstance().Android_GetFocus();
        }
        else
        {
            AFSDK.getInstance().Android_LostFocus();
        }
    }
}
