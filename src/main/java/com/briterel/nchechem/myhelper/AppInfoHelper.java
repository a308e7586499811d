package com.briterel.nchechem.myhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Locale;
import java.security.MessageDigest;

/**
 * Device and app information.
 */
public class AppInfoHelper {

    /** Screen width in pixels. */
    public static int getPhoneWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The app's cache folder: the external one while storage is mounted, else the internal one.
     * Both are covered by the app's FileProvider paths.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    /**
     * Lower-case hex MD5 of the wlan0 MAC address. Where the MAC cannot be read, the device's
     * ANDROID_ID stands in for it.
     */
    public static String getMacAddressOfMd5(Context context) {
        String mac = null;
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] hw = wlan == null ? null : wlan.getHardwareAddress();
            if (hw != null && hw.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : hw) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format(Locale.US, "%02X", b));
                }
                mac = sb.toString();
            }
        } catch (Exception e) {
            mac = null;
        }
        if (mac == null) {
            mac = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return md5(mac == null ? "" : mac);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
