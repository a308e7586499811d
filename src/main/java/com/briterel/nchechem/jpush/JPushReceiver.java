/*
 * Turns each JPush custom message into two things: a "jiguang_tuisong" broadcast carrying the text
 * under "str", and a status-bar notification. Tapping the notification sends a broadcast to
 * NotificationClickReceiver with the title, the message, and the type, url and id read from the
 * extras JSON. Intents with any other action are ignored. A static counter gives each notification
 * its own id, so earlier notifications stay and keep their own click data.
 */
package com.briterel.nchechem.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.briterel.nchechem.R;
import com.briterel.nchechem.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光自定义消息接收器：通知首页刷新，并在通知栏提示，点击交给 NotificationClickReceiver
 */

public class JPushReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "jpush_messages";
    /**
     * Starts at 0 in each new process, so ids can repeat after the process has been killed.
     */
    private static int notificationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        LogUtils.e("jpush", "...自定义消息:" + message);

        //首页刷新通知、订单
        Intent refresh = new Intent("jiguang_tuisong");
        // Limiting the broadcast to our package keeps the refresh message inside the app.
        refresh.setPackage(context.getPackageName());
        refresh.putExtra("str", message);
        context.sendBroadcast(refresh);

        //点击通知栏后交给 NotificationClickReceiver
        Intent click = new Intent(context, NotificationClickReceiver.class);
        click.putExtra("title", title);
        click.putExtra("message", message);
        String extrasJson = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (extrasJson != null) {
            try {
                JSONObject extras = new JSONObject(extrasJson);
                // optString gives "" for a missing key, so the click receiver gets empty strings
                // rather than null.
                click.putExtra("type", extras.optString("type"));
                click.putExtra("url", extras.optString("url"));
                click.putExtra("id", extras.optString("id"));
            } catch (JSONException e) {
                // Malformed extras still produce the notification, only without type, url and id.
                LogUtils.e("jpush", "...extras:" + e.getMessage());
            }
        }
        // The id is also the PendingIntent request code; with FLAG_UPDATE_CURRENT a shared code
        // would overwrite the extras of older notifications.
        int id = ++notificationId;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so doing it for every
            // message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.nccm_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, flags))
                .build());
    }
}
