// Stand-in for JShare (cn.jiguang.share): only the members the app calls.
// Sharing goes through the platform's client app. When it is not installed (always so on this host)
// the listener gets onError with code 40009; when it is, the page is handed to the client with an
// ACTION_SEND intent and the listener gets onComplete. Callbacks come on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

public class JShareInterface {

    public static final int ERROR_UNKNOWN_PLATFORM = 40001;
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;
    public static final int ERROR_SHARE_FAILED = 40010;

    private static Context context;

    public static void init(Context context) {
        JShareInterface.context = context.getApplicationContext();
    }

    private static Platform platform(String name) {
        if (Wechat.Name.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.Name.equals(name)) {
            return new WechatMoments();
        } else if (QQ.Name.equals(name)) {
            return new QQ();
        } else if (QZone.Name.equals(name)) {
            return new QZone();
        }
        return null;
    }

    public static boolean isClientValid(String platformName) {
        Platform platform = platform(platformName);
        return platform != null && platform.isClientValid(context);
    }

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = platform(platformName);
        if (platform == null) {
            error(listener, null, ERROR_UNKNOWN_PLATFORM, "unknown platform: " + platformName);
            return;
        }
        if (!platform.isClientValid(context)) {
            error(listener, platform, ERROR_CLIENT_NOT_INSTALLED,
                    platform.getName() + " client not installed (" + platform.getClientPackage() + ")");
            return;
        }
        StringBuilder text = new StringBuilder();
        if (params.getTitle() != null) {
            text.append(params.getTitle()).append('\n');
        }
        if (params.getText() != null) {
            text.append(params.getText()).append('\n');
        }
        if (params.getUrl() != null) {
            text.append(params.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(platform.getClientPackage());
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            error(listener, platform, ERROR_SHARE_FAILED, "share failed: " + e);
            return;
        }
        // In this stub, onComplete is posted as soon as the client activity starts, before the
        // user has shared anything, and onCancel is never called. JShare instead reports the
        // result that the platform's own SDK returns once the user comes back from the client.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private static void error(final PlatActionListener listener, final Platform platform, final int code,
                              final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform, Platform.ACTION_SHARE, code, new Exception(message));
                }
            }
        });
    }
}
