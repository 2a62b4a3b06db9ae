/*
 * Every notification is built from one shared builder that first makes sure the app's channel
 * exists on Android O and later, and uses the app-wide context. Messages are posted each under a
 * fresh id; buildNotification only returns the notification for its caller to post; the ring reads
 * the reminder settings on every call.
 */
package com.sybetor.bdmessage.wrapper.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.sybetor.bdmessage.R;
import com.sybetor.bdmessage.local.AppContextProvider;
import com.sybetor.bdmessage.local.AppPrefs;

/**
 * The app's notifications: received messages, the message ring, and the notification of the
 * background location service.
 */
public final class NotifyWrapper {

    private static final String CHANNEL_ID = "bdmessage";
    /**
     * Raised for each message, so a new message never replaces an earlier one's notification.
     */
    private static int nextId = 1000;

    private NotifyWrapper() {
    }

    /**
     * Notifies a received message; tapping it opens the app.
     */
    public static void sendSimpleNotification(String title, String content) {
        Context context = AppContextProvider.getContext();
        // Without a launch intent the notification is posted with no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // Uses the current id and then raises it.
        manager(context).notify(nextId++, builder.build());
    }

    /**
     * Rings and vibrates as the message reminder settings say.
     */
    public static void ringNotice() {
        Context context = AppContextProvider.getContext();
        // Sound and vibration are checked separately, so either, both or neither happen.
        if (AppPrefs.isRemindVoice()) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (AppPrefs.isRemindVibrate()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // One 300 ms vibration.
                vibrator.vibrate(300);
            }
        }
    }

    /**
     * Gives the notification with the app name as title but does not post it.
     */
    public static Notification buildNotification(String text) {
        Context context = AppContextProvider.getContext();
        return builder(context).setContentTitle(context.getString(R.string.app_name)).setContentText(text).build();
    }

    private static NotificationCompat.Builder builder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, so doing
            // this on every build is harmless.
            manager(context).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A notification needs a small icon; every notification here uses the launcher icon.
        return new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
