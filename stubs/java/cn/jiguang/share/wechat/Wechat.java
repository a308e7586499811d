// Stand-in for JShare (cn.jiguang.share): only the members the app calls.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

/**
 * WeChat friends, through the WeChat app.
 */
public class Wechat extends Platform {

    public static final String Name = "Wechat";

    public Wechat() {
        super(Name, "com.tencent.mm");
    }
}
