package com.vellenia.shumei.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vellenia.shumei.R;

/**
 * Keeps the app in the foreground, with a notification, while a remote-control pair is live, so the
 * websocket isn't cut when the screen goes off. WebSocketManager starts and stops it.
 */
public class WebSocketForegroundService extends Service {
    private static final String CHANNEL_ID = "remote_control";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.romte_control_notifi_title), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.romte_control_notifi_title))
                .setContentText(getString(R.string.romte_control_notifi_desc))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
