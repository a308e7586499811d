/*
 * Implements HttpAction by handing requests to OkGoHttpManager.getInstance() and wrapping the
 * caller's listener in an anonymous listener that screens the reply. For JSON replies the wrapper
 * logs the body, parses it into BaseDataBean and passes the raw body on only when code is "1".
 * Bodies that SomeUtil.isStrNull flags or that fail to parse become the display_no_data string,
 * and other codes become the server msg or, for a few error codes, the raw body. When a reply
 * calls for login, the token is cleared in MyApplication and LoginHelper and the JPush alias is
 * deleted before onLogin runs. Upload progress and download results pass straight through.
 */
package com.briterel.nchechem.myhttp;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.briterel.nchechem.R;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myinterfaces.ResponseFileListener;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleHeaderListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;
import com.briterel.nchechem.okgohttp.OkGoHttpManager;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.BaseDataBean;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class HttpActionImpl implements HttpAction {

    public static HttpAction instance;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static HttpAction getInstance() {
        if (instance == null) {
            instance = new HttpActionImpl();
        }
        return instance;
    }

    private BaseDataBean resultBean;

    @Override
    public void cancelHttp(Context context) {
        OkGoHttpManager.getInstance().cancelHttp(context);
    }

    @Override
    public void postImage(final Context context, String url, Map<String, String> headers, Map<String, String> params, String Key, List<File> file, final ResponseProgressListener responseProgressListener) {
        // The inner listener forwards progress as is and only screens the final result before it
        // reaches the caller's listener.
        OkGoHttpManager.getInstance().postImage(context, url, headers, params, Key, file, new ResponseProgressListener() {
            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                responseProgressListener.inProgress(currentSize, totalSize, progress, networkSpeed);
            }

            @Override
            public void onSuccess(String result) {
                // The raw upload reply is logged before any check, so even empty or failed replies
                // appear in the log.
                LogUtils.e("kkk", "...post_image:" + result);
                // When SomeUtil.isStrNull flags the body, parsing is skipped and the caller gets
                // the display_no_data string instead.
                if (!SomeUtil.isStrNull(result)) {
                    // A parse exception is reported as display_no_data, and the return keeps the
                    // code checks below from running after a failed parse.
                    try {

                        resultBean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                    } catch (Exception e) {
                        responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // Code "1" is success: the caller receives the raw JSON string, not the parsed
                    // bean.
                    if ("1".equals(resultBean.getCode())) {
                        responseProgressListener.onSuccess(result);
                    } else if ("0".equals(resultBean.getCode())) {
                        MyApplication.getInstance().setToken("");
                        LoginHelper.setToken("");
                        //删除引用别名
                        JPushInterface.deleteAlias(context, 1);
                        responseProgressListener.onLogin(resultBean.getMsg());
                    } else {
                        responseProgressListener.onFailure(resultBean.getMsg());
                    }
                } else {
                    responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Only the exact text "timeout" is swapped for the upload-timeout message; any
                // other failure text reaches the caller unchanged.
                if ("timeout".equals(strMsg)) {
                    strMsg = "上传超时.";
                }
                responseProgressListener.onFailure(strMsg);
            }

            @Override
            public void onLogin(String result) {
                // The transport's login text is ignored; the caller always gets the
                // display_no_login string.
                responseProgressListener.onLogin(context.getString(R.string.display_no_login));
            }
        });
    }

    @Override
    public void do_post_token(final Context context, String url, Map<String, String> headers, String params, boolean shouldCache, final ResponseLoginListener responseLoginListener) {
        // The headers map and string body go to doPostToken as given, along with shouldCache.
        OkGoHttpManager.getInstance().doPostToken(context, url, headers, params, shouldCache, new ResponseLoginListener() {
            @Override
            public void onLogin(String result) {
                responseLoginListener.onLogin(context.getString(R.string.display_no_login));
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...do_post_token:" + result);
                if (!SomeUtil.isStrNull(result)) {
                    try {

                        // Parsing and the code "1" check follow the same pattern as postImage;
                        // only the code "0" branch differs.
                        resultBean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                    } catch (Exception e) {
                        responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if ("1".equals(resultBean.getCode())) {
                        responseLoginListener.onSuccess(result);
                    } else if ("0".equals(resultBean.getCode())) {
                        // Under code "0" the errorCode decides: "10001" runs the same logout steps
                        // as the upload path, "90001" sends the whole raw body to onFailure, and
                        // any other value sends msg. For example
                        // {"code":"0","errorCode":"90001","msg":"x"} reaches onFailure as that
                        // full JSON text, not "x".
                        if ("10001".equals(resultBean.getErrorCode())) {
                            MyApplication.getInstance().setToken("");
                            LoginHelper.setToken("");
                            //删除引用别名
                            JPushInterface.deleteAlias(context, 1);
                            responseLoginListener.onLogin(resultBean.getMsg());
                        } else if ("90001".equals(resultBean.getErrorCode())) {
                            responseLoginListener.onFailure(result);
                        } else {
                            responseLoginListener.onFailure(resultBean.getMsg());
                        }
                    } else {
                        // A code other than "1" or "0" reports msg without touching the token.
                        responseLoginListener.onFailure(resultBean.getMsg());
                    }
                } else {
                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                LogUtils.e("kkk", "...do_post_token..strMsg:" + strMsg);
                // The transport message passes through unchanged here, whereas the GET and plain
                // POST wrappers replace it with display_no_data.
                responseLoginListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void do_post_headers(final Context context, String url, String params, boolean shouldCache, final ResponseSimpleHeaderListener responseSimpleHeaderListener) {
        OkGoHttpManager.getInstance().doPostHeaders(context, url, params, false, new ResponseSimpleHeaderListener() {
            @Override
            public void onSuccess(String result, Headers headers) {
                LogUtils.e("kkk", "...post_headers..result:" + result);
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                    } catch (Exception e) {
                        responseSimpleHeaderListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // The reply is checked only for code "1"; there is no login or error-code
                    // branch in this path.
                    if ("1".equals(resultBean.getCode())) {
                        // On success the OkHttp response Headers object travels with the body to
                        // the caller.
                        responseSimpleHeaderListener.onSuccess(result, headers);
                    } else {
                        // Any other code reports msg; neither the body nor the headers are passed
                        // on.
                        responseSimpleHeaderListener.onFailure(resultBean.getMsg());
                    }
                } else {
                    responseSimpleHeaderListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                LogUtils.e("kkk", "...post_headers..strMsg:" + strMsg);
                // The transport text is only logged; the caller always receives display_no_data.
                responseSimpleHeaderListener.onFailure(context.getString(R.string.display_no_data));
            }
        });
    }

    @Override
    public void post_Action(final Context context, String url, String params, boolean shouldCache, final ResponseSimpleListener responseSimpleListener) {
        OkGoHttpManager.getInstance().doPostJson(context, url, params, false, new ResponseSimpleListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...post_Action..result:" + result);
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                    } catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if ("1".equals(resultBean.getCode())) {
                        responseSimpleListener.onSuccess(result);
                    } else if ("20008".equals(resultBean.getErrorCode())) {
                        responseSimpleListener.onFailure(result);
                    } else {
                        responseSimpleListener.onFailure(resultBean.getMsg());
                    }
                } else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                LogUtils.e("kkk", "...post_Action..strMsg:" + strMsg);
                // Transport failures are logged and replaced with display_no_data for the caller.
                responseSimpleListener.onFailure(context.getString(R.string.display_no_data));

            }
        });
    }

    @Override
    public void get_Action(final Context context, String url, boolean shouldCache, final ResponseSimpleListener responseSimpleListener) {
        // doGet receives the caller's shouldCache flag; this method passes no headers map.
        OkGoHttpManager.getInstance().doGet(context, url, shouldCache, new ResponseSimpleListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...get_Action...result:" + result);
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                    } catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // Only code "1" counts as success; every other code yields msg, with no login
                    // or error-code handling.
                    if ("1".equals(resultBean.getCode())) {
                        responseSimpleListener.onSuccess(result);
                    } else {
                        responseSimpleListener.onFailure(resultBean.getMsg());
                    }
                } else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                LogUtils.e("lll", "...get_Action...strMsg:" + strMsg);
                // The caller always receives display_no_data; the transport text only appears in
                // the log.
                responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
            }
        });
    }

    @Override
    public void get_Action_token(final Context context, String url, Map<String, String> headers, boolean shouldCache, final ResponseLoginListener responseLoginListener) {
        OkGoHttpManager.getInstance().doGetToken(context, url, headers, shouldCache, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...get_Action_token:" + result);
                if (!SomeUtil.isStrNull(result)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(result, BaseDataBean.class);
                    } catch (Exception e) {
                        responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if ("1".equals(resultBean.getCode())) {
                        responseLoginListener.onSuccess(result);
                    } else if ("0".equals(resultBean.getCode())) {
                        // Error code "10001" runs the logout steps; unlike do_post_token there is
                        // no "90001" branch, so such a reply yields msg.
                        if ("10001".equals(resultBean.getErrorCode())) {
                            MyApplication.getInstance().setToken("");
                            LoginHelper.setToken("");
                            JPushInterface.deleteAlias(context, 1);
                            // onLogin here carries the server msg, while an onLogin from the
                            // transport below carries display_no_login.
                            responseLoginListener.onLogin(resultBean.getMsg());
                        } else {
                            responseLoginListener.onFailure(resultBean.getMsg());
                        }
                    } else {
                        responseLoginListener.onFailure(resultBean.getMsg());
                    }
                } else {
                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String result) {
                // As in do_post_token, the transport's login text is replaced by display_no_login.
                responseLoginListener.onLogin(context.getString(R.string.display_no_login));
            }

            @Override
            public void onFailure(String strMsg) {
                LogUtils.e("kkk", "...get_Action_token..strMsg:" + strMsg);
                // Unlike do_post_token, transport failures reach the caller as display_no_data
                // rather than the original text.
                responseLoginListener.onFailure(context.getString(R.string.display_no_data));
            }
        });
    }

    @Override
    public void get_Action_Headers_city(Context context, String url, Map<String, String> headers, boolean shouldCache, ResponseSimpleListener responseSimpleListener) {

    }

    @Override
    public void downloadFile(Context context, String url, boolean shouldCache, String fileDir, String fileName, final ResponseFileListener responseFileListener) {
        // The download reply is not inspected: the saved File, failure text and progress figures
        // go straight to the caller's listener.
        OkGoHttpManager.getInstance().downloadFile(context, url, shouldCache, fileDir, fileName, new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                responseFileListener.onSuccess(file);
            }

            @Override
            public void onFailure(String strMsg) {
                responseFileListener.onFailure(strMsg);
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                responseFileListener.inProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
    }

}
