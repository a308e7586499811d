// Stand-in for JShare (cn.jiguang.share): only the members the app calls.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

/**
 * WeChat Moments, through the WeChat app.
 */
public class WechatMoments extends Platform {

    public static final String Name = "WechatMoments";

    public WechatMoments() {
        super(Name, "com.tencent.mm");
    }
}
