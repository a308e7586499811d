// Stand-in for EaseUI (com.hyphenate.easeui.model.EaseNotifier): new-message alerts (a status bar
// notification, a short vibration and the default notification tone).
package com.hyphenate.easeui.model;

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
import android.util.Log;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

public class EaseNotifier {

    /**
     * Lets the app choose what the chat notification shows and opens.
     */
    public interface EaseNotificationInfoProvider {
        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(EMMessage message);
    }

    private static final String TAG = "EaseNotifier";
    private static final String CHANNEL_ID = "ease_chat_messages";
    private static final int NOTIFY_ID = 0x1d1;
    private static final long ALERT_INTERVAL_MS = 1000;

    private final Context context;
    private EaseNotificationInfoProvider infoProvider;
    private final Set<String> fromUsers = new HashSet<>();
    private int notifyCount;
    private long lastAlertTime;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    /**
     * Shows (or updates) the chat notification for message and alerts the user.
     */
    public synchronized void notify(EMMessage message) {
        if (context == null || message == null) {
            Log.w(TAG, "notify skipped: " + (context == null ? "EaseUI not initialised" : "no message"));
            return;
        }
        fromUsers.add(message.getFrom());
        notifyCount++;

        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String digest = EaseCommonUtils.getMessageDigest(message, context);
        String title = appName;
        String ticker = message.getFrom() + ": " + digest;
        String content = fromUsers.size() + "个联系人发来" + notifyCount + "条消息";
        int smallIcon = context.getApplicationInfo().icon;
        Intent launchIntent = null;
        if (infoProvider != null) {
            if (infoProvider.getTitle(message) != null) {
                title = infoProvider.getTitle(message);
            }
            if (infoProvider.getDisplayedText(message) != null) {
                ticker = infoProvider.getDisplayedText(message);
            }
            if (infoProvider.getLatestText(message, fromUsers.size(), notifyCount) != null) {
                content = infoProvider.getLatestText(message, fromUsers.size(), notifyCount);
            }
            if (infoProvider.getSmallIcon(message) != 0) {
                smallIcon = infoProvider.getSmallIcon(message);
            }
            launchIntent = infoProvider.getLaunchIntent(message);
        }
        if (launchIntent == null) {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        if (launchIntent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launchIntent, flags));
        }
        manager.notify(NOTIFY_ID, builder.build());

        vibrateAndPlayTone(message);
    }

    /**
     * A short vibration and the default notification tone, at most once a second.
     */
    public synchronized void vibrateAndPlayTone(EMMessage message) {
        if (context == null) {
            Log.w(TAG, "alert skipped: EaseUI not initialised");
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastAlertTime < ALERT_INTERVAL_MS) {
            return;
        }
        lastAlertTime = now;
        // Unlike EaseUI, which skips the alert when the ringer is silent and asks its settings
        // provider whether vibration and sound are allowed for the message, this stub always
        // vibrates and plays the tone once the one-second gap has passed.
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Log.w(TAG, "alert failed", e);
        }
    }
}
