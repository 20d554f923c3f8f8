/*
 * Gathers stateless static helpers, each working only on the arguments and Context it is given.
 * They size and show a dialog and turn a millisecond string into a minutes:seconds label. They
 * also launch store and share intents, toggle a pause/play image pair, and post or cancel a
 * custom-layout notification.
 */
package com.pelbebex.spyguru.util;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.pelbebex.spyguru.R;
import com.pelbebex.spyguru.ui.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {

    public static void showDialog(Dialog mDg) {
        // Copying the current window attributes means only width and height change. Both become
        // WRAP_CONTENT, and the params are applied after show() so the window fits its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDg.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDg.show();
        mDg.getWindow().setAttributes(lp);
    }


    public static void sendAudio(Context context, String path) {
    }

    public static String setCorrectDuration(String songs_duration) {
        String ccsongs_duration = "0";
        String s = String.valueOf(songs_duration);
        try {
            if (s != null) {
                // A null input makes Long.valueOf throw NumberFormatException, so the catch
                // returns null.
                Long mills = Long.valueOf(songs_duration);
                // Example: "125000" gives 125 seconds, then 2 minutes with 5 remaining, so the
                // result is "2:05". Minutes never roll into hours, so "3725000" gives "62:05".
                long seconds = mills / 1000;
                long minutes = seconds / 60;
                long remaining = seconds % 60;
                // A single-digit remainder gets a leading zero, so 5 becomes "05" while 42 stays
                // "42".
                if (remaining < 10) {
                    ccsongs_duration = String.valueOf(minutes) + ":"
                            + "0" + String.valueOf(remaining);

                } else {
                    ccsongs_duration = String.valueOf(minutes) + ":"
                            + String.valueOf(remaining);
                }
            } else {
                ccsongs_duration = "0";
            }
        } catch (NumberFormatException e) {
            // Non-numeric text such as "3:45" comes back unchanged.
            ccsongs_duration = songs_duration;
        }

        return ccsongs_duration;
    }


    public static void rate(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of this app's back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The store's web page is used when no app handles market: URIs. This intent carries
            // none of the flags set above.
            uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    public static void shareEmail(Context context, String UriPath) {
        File file = new File(UriPath);
        Uri addressFile = Uri.fromFile(file);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("audio/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, addressFile);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));

        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.nav_Share)));
    }

    public static void showPlay(ImageView imPause, ImageView imPlay) {
        // After this call or showPause exactly one image is visible; GONE also removes the hidden
        // one from layout.
        imPause.setVisibility(View.GONE);
        imPlay.setVisibility(View.VISIBLE);
    }

    /**
     * pause
     **/
    public static void showPause(ImageView imPause, ImageView imPlay) {
        imPause.setVisibility(View.VISIBLE);
        imPlay.setVisibility(View.GONE);
    }

    public static void stop(NotificationManager mNotificationManager) {
        // A null manager makes this a no-op. cancelAll removes every notification this app posted,
        // not only one id.
        if (mNotificationManager != null)
            mNotificationManager.cancelAll();
    }

    public static void setUpNotification(Context context, int NOTIF_ID,
                                         NotificationCompat.Builder mBuilder, NotificationManager mNotificationManager, RemoteViews mRemoteViews, Notification mNotification) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of the task instead
        // of stacking another.
        Intent intentNotif = new Intent(context, MainActivity.class);
        intentNotif.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent,
        // refreshing its extras.
        PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
                intentNotif, PendingIntent.FLAG_UPDATE_CURRENT);
        // Set the info for the views that show in the notification panel.
        RemoteViews mRemoteViews1 = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification_small);

        Calendar mcurrentTime = Calendar.getInstance();
        Date currentTime = mcurrentTime.getTime();
        // The time is formatted once, in 12-hour form with an AM/PM marker, for example 09:05 PM.
        // It shows the posting time and does not advance.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        String time1 = sdf.format(currentTime);
        mRemoteViews1.setTextViewText(R.id.time, time1);

        mRemoteViews1.setImageViewResource(R.id.notif_icon, R.drawable.ic_logo);
        mRemoteViews1.setTextViewText(R.id.txtNotif_title, context.getResources().getString(R.string.app_name));
        mRemoteViews1.setTextViewText(R.id.notif_content, context.getResources().getString(R.string.Boost));

        NotificationCompat.Builder mBuilder1 = new NotificationCompat.Builder(
                context);
        CharSequence ticker = context.getResources().getString(R.string.app_name);

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion < 26) {
            Notification mNotification1 = new Notification(
                    R.drawable.ic_logo, ticker, System.currentTimeMillis());
            mNotification1.contentView = mRemoteViews1;
            mNotification1.contentIntent = pendIntent;
            // FLAG_NO_CLEAR keeps this notification through a user's clear-all; only cancel() or
            // stop removes it.
            mNotification1.flags |= Notification.FLAG_NO_CLEAR;
            mNotification1.defaults |= Notification.DEFAULT_LIGHTS;
            // Unlike stop, this method has no null check, so a null manager throws
            // NullPointerException here.
            mNotificationManager.notify(NOTIF_ID, mNotification1);

        } else if (currentApiVersion >= 26) {
            // setOngoing(false) lets the user swipe this notification away, and
            // setAutoCancel(false) keeps it after a tap. Posting again with the same NOTIF_ID
            // replaces it.
            mBuilder1.setSmallIcon(R.drawable.ic_logo)
                    .setAutoCancel(false).setOngoing(false)
                    .setContentIntent(pendIntent).setContent(mRemoteViews1)
                    .setTicker(ticker);
            mNotificationManager.notify(NOTIF_ID, mBuilder1.build());
        }
    }
}
