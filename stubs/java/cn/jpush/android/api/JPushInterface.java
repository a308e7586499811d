// Stand-in for JPush (cn.jpush.android.api.JPushInterface): only the members the app calls, plus the push
// service's delivery to this device (push). Nothing goes over the network: the stand-in records that init
// ran and which alias this device is bound to, and push hands a custom message to the app's receivers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.Map;

public class JPushInterface {

    /** The broadcast that carries a custom message to the app's registered receiver, and its extras. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** The message's extras as a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean initialized;
    /** Alias bound by the last setAlias; null after deleteAlias or before any. */
    private static String alias;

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
     * The push service delivering a custom message sent to toAlias. It reaches this device only after init and
     * while the device is bound to that alias, as a MESSAGE_RECEIVED broadcast to the app's package. Returns
     * whether the message was delivered.
     */
    public static boolean push(Context context, String toAlias, String title, String message, Map<String, String> extras) {
        if (!initialized || alias == null || !alias.equals(toAlias)) {
            return false;
        }
        Context app = context.getApplicationContext();
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, (extras == null ? new JSONObject() : new JSONObject(extras)).toString());
        app.sendBroadcast(intent);
        return true;
    }
}
