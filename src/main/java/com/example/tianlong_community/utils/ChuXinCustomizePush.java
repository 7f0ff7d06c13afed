/*
 * Posts a local notification after DELAY_MS on the main looper: the given title, content and
 * small icon, opening the given PendingIntent when tapped.
 */
package com.example.tianlong_community.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * A fixed id means a notification posted here replaces the previous one from this class instead of
 * stacking next to it.
 */
public final class ChuXinCustomizePush {
    public static final long DELAY_MS = 5000;
    private static final String CHANNEL_ID = "cx_delay_push";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Each call queues its own runnable 5000 ms out on the main looper, and that runnable captures
     * only the application context. The manager is fetched and the channel created at fire time,
     * not at call time.
     */
    public static void sendDelayNotification(Context context, String title, String content, int icon, PendingIntent pendingIntent) {
        Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android O (API 26) a notification needs a channel. The channel is created again
            // before every notify, and the builder is bound to it by CHANNEL_ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "延时推送", NotificationManager.IMPORTANCE_HIGH));
                builder = new Notification.Builder(appContext, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(appContext);
            }
            // setAutoCancel removes the notification once it is tapped and its PendingIntent is
            // sent.
            builder.setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            manager.notify(NOTIFICATION_ID, builder.build());
        }, DELAY_MS);
    }
}
