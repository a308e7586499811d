// Stand-in for JShare (cn.jiguang.share): only the members the app calls.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

/**
 * QQ Zone, through the QQ app.
 */
public class QZone extends Platform {

    public static final String Name = "QZone";

    public QZone() {
        super(Name, "com.tencent.mobileqq");
    }
}
