/*
 * Posts one status-bar notification per call. Each notification takes a fresh id from a shared
 * counter and carries a PendingIntent that opens the given activity Intent when tapped. On Android
 * O and later, the message channel is created first, because builders there need a channel id.
 */
package com.brinoria.company_chat.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brinoria.company_chat.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Status-bar notifications that open an Intent when tapped.
 */
public class NotificationHelper {

    /**
     * The id the channel is registered under; CHANNEL_NAME is the label users see in the system's
     * notification settings.
     */
    public static final String CHANNEL_ID = "company_chat_message";
    public static final String CHANNEL_NAME = "消息通知";

    /**
     * Each notification gets its own id and request code, so a later one neither replaces an
     * earlier one nor overwrites the extras of its intent.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static void showNotification(Context context, String title, String text, String ticker, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getAndIncrement is atomic, so concurrent callers still get distinct ids 1, 2, 3 and so
        // on; the same value serves as notification id and request code.
        int id = nextId.getAndIncrement();
        // The counter starts at 1 again after a process restart, so a request code can repeat;
        // UPDATE_CURRENT then puts the new intent's extras into the existing PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE is only defined from API 23 (M), so it is added only there.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so it is simply done on every
            // call rather than tracked.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the notification from the status bar once it is tapped.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // Uses the same id as the PendingIntent's request code, so each notification pairs with
        // its own intent.
        manager.notify(id, builder.build());
    }
}
