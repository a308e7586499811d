/*
 * Handles a broadcast whose push fields arrive as string extras: it logs the message, and only
 * when a title is present and the app holds a token does it bring MainActivity to the front.
 */
package com.briterel.nchechem.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.util.LogUtils;

/**
 * 自定义接收器
 */

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String tittle = intent.getStringExtra("title");
        final String message = intent.getStringExtra("message");
        final String type = intent.getStringExtra("type");
        final String url = intent.getStringExtra("url");
        final String id = intent.getStringExtra("id");

        LogUtils.e("jpush", "...接收");
        LogUtils.e("jpush", "...message:" + message);

        // An empty title or no stored token ends handling without opening any screen.
        if (TextUtils.isEmpty(tittle) || TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
            return;
        }
        // A tapped push opens the app at the dashboard, which reloads the notices.
        Intent main = new Intent(context, MainActivity.class);
        // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP with
        // SINGLE_TOP reuses a running MainActivity and removes activities above it instead of
        // stacking a new one.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(main);
    }
}
