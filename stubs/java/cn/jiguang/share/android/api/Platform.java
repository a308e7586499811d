// Stand-in for JShare (cn.jiguang.share): only the members the app calls.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A share target, reached through its client app.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 3;
    /** The action reported to PlatActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public String getClientPackage() {
        return clientPackage;
    }

    /**
     * Whether the platform's client app is installed on this device.
     */
    public boolean isClientValid(Context context) {
        if (context == null || clientPackage == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
