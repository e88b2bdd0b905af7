package com.zenvenor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.zenvenor.juezhansf.MainActivity;
import com.zenvenor.library.AFSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.LocalServer;

/**
 * Plays the game's part: starts MainActivity with the local server stand-in, makes the calls that
 * the game's scripts make on AFSDK, and collects what comes back (messages to Unity, toasts, the
 * server's orders and reports).
 */
public class Game {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /** What happened since the last settle, one line each. */
    public final List<String> events = new ArrayList<String>();
    private int messages, toasts, orders, reports;

    public Game() throws Exception {
        this(null);
    }

    /**
     * Starts the game with the given channel plugin class in place of the one the manifest names
     * (null keeps the manifest's).
     */
    public Game(String plugin) throws Exception {
        if (plugin != null) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("COMMONSDK_PLUGIN", plugin);
        }
        LocalServer.start();
        UnityPlayer.messages.clear();
        orders = LocalServer.orders.size();
        reports = LocalServer.reports.size();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AFSDK.globalInit("unity3d", 0);
        AFSDK.globalSetValue("Game_Server_Id", "7");
        AFSDK.globalSetValue("Game_Server_Name", "七区");
        AFSDK.globalSetValue("Game_Role_Name", "战士");
        AFSDK.globalSetValue("Game_Role_Level", "12");
        AFSDK.globalSetValue("Game_Role_Vip_Level", "3");
        AFSDK.globalSetValue("Game_Role_Money", "880");
        AFSDK.globalSetValue("Game_Role_Guild_Name", "");
        AFSDK.globalSetValue("Game_Charge_Cpid", "cp-1");
        AFSDK.globalSetValue("Game_Charge_Money", "600");
        settle();
    }

    /** Calls AFSDK's static method of that name, e.g. "AF_Login", and waits for its results. */
    public List<String> call(String name) throws Exception {
        AFSDK.class.getMethod(name).invoke(null);
        return settle();
    }

    public List<String> battery(int level, int scale) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale));
        return settle();
    }

    /**
     * Runs the main looper until nothing new has happened for a second (at most 20 seconds), and
     * returns what happened.
     */
    public List<String> settle() {
        events.clear();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            ShadowLooper.idleMainLooper();
            if (collect()) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return events;
    }

    private boolean collect() {
        int before = events.size();
        for (; orders < LocalServer.orders.size(); orders++) {
            events.add("server order: " + LocalServer.orders.get(orders));
        }
        for (; reports < LocalServer.reports.size(); reports++) {
            events.add("server report: " + LocalServer.reports.get(reports));
        }
        for (; messages < UnityPlayer.messages.size(); messages++) {
            events.add("Unity <- " + UnityPlayer.messages.get(messages));
        }
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            events.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        return events.size() > before;
    }
}
