/*
 * Posts a short status notification that opens MainActivity when tapped, in two variants that
 * differ only in their text string, and can clear them. Both create methods build a PendingIntent
 * and register the shared channel on Android O and later. They then post with a fresh time-based
 * id, so repeated calls stack up instead of replacing each other. stop removes every notification
 * the app has posted, whichever method made it.
 */
package com.pelbebex.spyguru.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.ui.MainActivity;

public class NotifSetting {
    private static final String CHANNEL_ID = "channel_id";
    private static final int NOTIF_ID = 1234;
    private RemoteViews mRemoteViews;
    private NotificationCompat.Builder mBuilder;
    private Notification mNotification;
    public NotificationManager mNotificationManager;

    public static void createNotificationOn(Context context) {

        Intent intent = new Intent(context, MainActivity.class);
        // The request code comes from the clock, so each call gets its own PendingIntent rather
        // than sharing one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 0);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This time-based id is the notification id, so earlier notifications are never replaced,
        // only added to. On Android O and later they all share the one CHANNEL_ID channel.
        int id = (int) System.currentTimeMillis();
        // Channels exist only from Android O; registering the same id again on each call does not
        // create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), importance);
            notificationManager.createNotificationChannel(channel);
        }
        // On older versions the channel id is ignored; auto-cancel removes the notification once
        // it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getResources().getString(R.string.app_name)).setSmallIcon(R.drawable.ic_logo)
                .setContentText(context.getResources().getString(R.string.Boost)).setAutoCancel(true).setOngoing(false);
        notificationBuilder.setContentIntent(contentIntent);
        notificationManager.notify(id, notificationBuilder.build());
    }

    public static void stop(Context context, NotificationManager mNotificationManager) {
        // Only the given manager is used: cancelAll clears every notification this app posted,
        // including all the stacked time-id ones.
        mNotificationManager.cancelAll();
    }

    public static void createNotificationOff(Context context) {

        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, 0);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // As in the on variant, the id differs per call, so an off notice sits beside an earlier
        // on notice rather than replacing it.
        int id = (int) System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), importance);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getResources().getString(R.string.app_name)).setSmallIcon(R.drawable.ic_logo)
                .setContentText(context.getResources().getString(R.string.Boost_of)).setAutoCancel(true)
                .setOngoing(false);
        notificationBuilder.setContentIntent(contentIntent);
        notificationManager.notify(id, notificationBuilder.build());
    }

}
