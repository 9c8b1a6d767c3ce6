/*
 * Turns a broadcast into up to five local notifications, one for each reward feature whose waiting
 * time has run out. onReceive reads five integer extras and calls showNotification for each one
 * that carries its expected marker value. showNotification maps the numeric id to the activity
 * opened on tap, builds the notification on a shared channel and posts it under that same id.
 */
package com.valnoren.tnoapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

public class AlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppPrefs appPrefs = new AppPrefs(context);
        // Each extra defaults to 0 when absent, so a broadcast only needs the keys for the
        // features it announces, and one intent can trigger several notifications at once.
        int n = intent.getIntExtra("id", 0);
        int n1 = intent.getIntExtra("id1", 0);
        int n2 = intent.getIntExtra("id2", 0);
        int n3 = intent.getIntExtra("id3", 0);
        int n4 = intent.getIntExtra("id4", 0);
        Log.e("NOTIFY", "onReceive: " + n);
        Log.e("NOTIFY", "onReceive: " + n1);
        Log.e("NOTIFY", "onReceive: " + n2);
        Log.e("NOTIFY", "onReceive: " + n3);
        Log.e("NOTIFY", "onReceive: " + n4);
        // Each key is matched against its own fixed value, e.g. "id3" must be 4 to post the Lucky
        // Spin alert; any other value, including the default 0, posts nothing for that key.
        if (n == 1) showNotification(context, "Spin", "Time Finish Now You can Spin", "Alert", 1);
        if (n1 == 2)
            showNotification(context, "Scratch", "Time Finish Now You can Scratch", "Alert", 2);
        if (n2 == 3)
            showNotification(context, "Watch Video", "Time Finish Now You can Watch Video", "Alert", 3);
        if (n3 == 4)
            showNotification(context, "Lucky Spin", "Time Finish Now You can Lucky Spin", "Alert", 4);
        if (n4 == 5)
            showNotification(context, "Super Offer", "Time Finish Now You can Super Offer", "Alert", 5);
    }

    /**
     * The id both picks the tap target and becomes the notification id; a value outside 1 to 5
     * leaves the pending intent null, so the notification is posted with no tap action.
     */
    public static void showNotification(Context context, String title, String content, String text, int id) {
        Intent intent = null;
        PendingIntent pendingIntent = null;
        if (id == 1) {
            intent = new Intent(context, SpinWheel.class);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        if (id == 2) {
            intent = new Intent(context, ScratchActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        }
        if (id == 3) {
            intent = new Intent(context, SpecialVideo.class);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        if (id == 4) {
            intent = new Intent(context, LuckySpin.class);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        if (id == 5) {
            intent = new Intent(context, TaskActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String chanelId = null;

        NotificationCompat.Builder builder;
        // Android 8.0 and later need a channel; creating channel "ID" again on later alerts keeps
        // the existing channel, so repeating this adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "ID";// The id of the channel.
            CharSequence name = "Name";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());

        } else {
            builder = new NotificationCompat.Builder(context, chanelId);
        }
        // Build notification

        builder.setSmallIcon(R.drawable.coin);
        builder.setContentTitle(title);
        builder.setTicker(text);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        // On Android 8.0 and later the channel's default importance governs how the alert appears;
        // this priority applies only on older versions.
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setAutoCancel(true);
        // Reusing the id means a new alert of the same kind replaces any earlier one still shown,
        // and auto-cancel removes it once tapped.
        notificationManager.notify(id, builder.build());
    }
}
