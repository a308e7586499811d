// Stand-in for JPush (cn.jpush.android.api.JPushInterface): only the members the app calls, plus the push
// service's delivery to this device (push). Nothing goes over the network: the stand-in records that init
// ran and which alias this device is bound to, and push hands a message to the app on this device.
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Map;

public class JPushInterface {

    /**
     * This app's push wiring (its own JPush message receiver is not in the tree): the broadcast that
     * MainActivity listens to, with the text under "str", and the receiver that a tapped notification goes to.
     */
    private static final String ACTION_REFRESH = "jiguang_tuisong";
    private static final String CLICK_RECEIVER = "com.briterel.nchechem.jpush.NotificationClickReceiver";
    private static final String CHANNEL_ID = "jpush_messages";

    private static boolean initialized;
    /** Alias bound by the last setAlias; null after deleteAlias or before any. */
    private static String alias;
    private static int notificationId;

    public static void init(Context context) {
        initialized = true;
    }

    /** Binds this device to alias; sequence only pairs a call with its (unobserved) result. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /**
     * The push service delivering a message sent to toAlias. It reaches this device only after init and
     * while the device is bound to that alias. The app gets the refresh broadcast and a status-bar
     * notification; tapping it sends "title", "message" and the extras (e.g. type, url, id) to the click
     * receiver. Returns whether the message was delivered.
     */
    public static boolean push(Context context, String toAlias, String title, String message, Map<String, String> extras) {
        if (!initialized || alias == null || !alias.equals(toAlias)) {
            return false;
        }
        Context app = context.getApplicationContext();
        Intent refresh = new Intent(ACTION_REFRESH);
        refresh.setPackage(app.getPackageName());
        refresh.putExtra("str", message);
        app.sendBroadcast(refresh);

        Intent click = new Intent();
        click.setComponent(new ComponentName(app.getPackageName(), CLICK_RECEIVER));
        click.putExtra("title", title);
        click.putExtra("message", message);
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                click.putExtra(e.getKey(), e.getValue());
            }
        }
        int id;
        synchronized (JPushInterface.class) {
            id = ++notificationId;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(app, id, click, flags))
                .build());
        return true;
    }
}
