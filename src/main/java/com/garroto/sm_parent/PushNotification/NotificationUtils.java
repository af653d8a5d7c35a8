package com.garroto.sm_parent.PushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garroto.sm_parent.R;

/**
 * Posts push messages to the notification tray; tapping one starts the given intent.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "sm_parent_messages";

    private final Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * The time stamp is not shown: the notification carries the time it was posted (the one
     * caller passes "").
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 on, and there a notification without a channel is
        // not shown. Creating a channel again with the same id adds no new channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A new id per message, so several messages stay in the tray side by side, each opening its
        // own intent.
        int id = (int) System.currentTimeMillis();
        // The cast keeps the low 32 bits, so an id can be negative. Two messages in the same
        // millisecond share an id, and the later one replaces the earlier.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the entry when it is tapped. The big text style lets a long message
        // expand past one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only those from
        // showNotificationMessage.
        manager.cancelAll();
    }
}
