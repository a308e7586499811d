// Stand-in for JShare (cn.jiguang.share): only the members the app calls.
package cn.jiguang.share.android.api;

import java.util.HashMap;

/**
 * Outcome of a share; called on the main thread.
 */
public interface PlatActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable throwable);

    void onCancel(Platform platform, int action);
}
