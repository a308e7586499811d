// Stand-in for JPush (cn.jpush.android.api.JPushInterface): only the members the app calls.
// Push is an outside service, so nothing is sent anywhere: the stand-in only records that init ran
// and which alias this device is currently bound to.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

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
}
