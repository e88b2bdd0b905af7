/*
 * Small replacement for the outside polling demo's service: each time the alarm starts it, it
 * posts one notification that calls the player back to the game: tapping it opens the game's
 * launcher activity.
 */
package com.ryantang.rtpollingdemo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PollingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("polling", "polling",
                NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(1, new Notification.Builder(this, "polling")
                .setSmallIcon(getApplicationInfo().icon).setContentTitle("有新消息")
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE))
                .build());
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
