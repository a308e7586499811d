// Stand-in for JShare (cn.jiguang.share): only the members the app calls.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

/**
 * QQ friends, through the QQ app.
 */
public class QQ extends Platform {

    public static final String Name = "QQ";

    public QQ() {
        super(Name, "com.tencent.mobileqq");
    }
}
