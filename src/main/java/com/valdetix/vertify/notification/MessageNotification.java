/*
 * Posts message notifications with a custom sound through one shared instance that holds the
 * system NotificationManager and the sound URI. Each send first makes sure the notification
 * channel exists, then builds a notification that opens the caller's activity intent when tapped.
 * The notification id comes from the current time and doubles as the PendingIntent request code.
 */
package com.valdetix.vertify.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.DateUtil;

public class MessageNotification {
    public static final String CHANNEL_ID = "cn.valdetix.app.message";
    public static final String CHANNEL_NAME = "消息通知";
    public NotificationManager notificationManager;
    public Uri soundUri;

    /**
     * The holder's static instance is created when the holder class is first loaded, which happens
     * on the first get() call, so the application object must already exist by then.
     */
    public static class SingletonHolder {
        public static MessageNotification instance = new MessageNotification();
        public static MessageNotification getInstance() {
            return instance;
        }
    }

    public static MessageNotification get() {
        return SingletonHolder.getInstance();
    }

    public MessageNotification() {
        // The URI points at a raw resource inside this app's own package, identified by its
        // resource id rather than a file name.
        soundUri = Uri.parse("android.resource://" + HQCHApplication.getInstance().getPackageName() + "/" + R.raw.msg_warn);
        notificationManager = (NotificationManager) HQCHApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Safe to call before every send: on API 26 and above it creates the channel only when none
     * exists with this id, so settings of an existing channel are left as they are; below API 26
     * it does nothing.
     */
    public final void ensureChannel()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setLightColor(Color.RED);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setShowBadge(false);

                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public void cancelAll()
    {
        notificationManager.cancelAll();
    }

    /**
     * Every call changes the caller's intent, because setFlags replaces any flags it already had
     * with only FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void sendNotification(String message, Intent intent)
    {
        ensureChannel();
        // The time is formatted as hours, minutes, seconds and milliseconds with no separators.
        // For example, 13:45:07.123 becomes 134507123. The largest possible value is 235959999,
        // which still fits in an int. The same id repeats at the same time on each day.
        int notificationId = Integer.parseInt(DateUtil.getCurrDate("HHmmssSSS"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is also used as the request code, so notifications sent at different
        // times get separate PendingIntents and keep their own extras.
        PendingIntent pi = PendingIntent.getActivity(
                HQCHApplication.getInstance(),
                notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(HQCHApplication.getInstance(), CHANNEL_ID)
                .setContentText(message)
                .setContentIntent(pi)
                .setSound(soundUri)
                .setSmallIcon(R.drawable.logo_login)
                .setAutoCancel(true);
        // Posting with an id that is already showing replaces that notification instead of adding
        // a new one.
        notificationManager.notify(notificationId, notification.build());
    }
}
