/*
 * Shows a recommendation web page in a WebView and lets the user share an invitation link through
 * JShare to WeChat, WeChat Moments, QZone or QQ. mInit reads the title and url extras, builds the
 * SharePopupWindow and configures the WebView; mLoad then loads the url. mListener wires the page
 * client and the popup listener, and relies on the popup that mInit creates. Page links containing
 * "type=share" open the popup instead of navigating. A pick in the popup creates fresh
 * ShareParams, which qiDoShare fills and sends. A loading dialog is shown on load and closed by a
 * delayed Handler message about a second later.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.constant.ConstantForString;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.ToastUtil;
import com.briterel.nchechem.view.SharePopupWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MineRecommendActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Default value; mInit overwrites it with the "title" extra, which is null if the intent has
     * none.
     */
    private String title = "牛车车";
    private String url = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_recommend;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("推荐有礼");
        // The right-hand title text opens MineInviteActivity through onTvRClick.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("我的邀请人");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        this.finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        startActivity(new Intent(MineRecommendActivity.this, MineInviteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable and any queued message, so the delayed dismiss never
        // reaches a destroyed activity.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void mInit() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        sharePopupWindow = new SharePopupWindow(this, getWindow());

        webview.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage let the loaded page run scripts and keep data in web storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);

        // Plugin state and the hidden zoom buttons are applied only from API level 11 up; with
        // built-in zoom on, pinch zoom still works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);
        }
    }

    private void mListener() {
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("kkk", "...reload2.url:" + url);

                if (url.indexOf("type=share") > 0) {
                    if (sharePopupWindow != null) {
                        sharePopupWindow.changeLight2Show();
                        sharePopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        sharePopupWindow.setDoActionInterface(sharePopupWindowListener);
    }

    private void mLoad() {
        // A loadUrl error is caught and printed, so the dialog and the timer below still start.
        try {
            webview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置加载进度
        dialogShow();
        //定时发送消息，关闭加载条
        myHandler = new MyHandler(this);
        // After 1000 ms the runnable sends an empty message, and handling it dismisses the dialog
        // whether or not the page has finished loading.
        myHandler.postDelayed(myRunnable, 1000);
    }

    // 延时关闭加载框
    private MyHandler myHandler;
    /**
     * Reads myHandler when it runs, so mLoad assigns the handler before posting this runnable.
     */
    private final Runnable myRunnable = new Runnable() {
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    /**
     * Static, and holding the activity only through a WeakReference, so a queued message does not
     * keep the activity alive; if the activity is gone, the message does nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MineRecommendActivity> mActivty;

        public MyHandler(MineRecommendActivity activity) {
            mActivty = new WeakReference<MineRecommendActivity>(activity);
        }

        public void handleMessage(Message msg) {
            MineRecommendActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.dialogDismiss();
            }
        }
    }

    // 分享
    private SharePopupWindow sharePopupWindow;

    /**
     * Each pick starts from new ShareParams with the same title, and qiDoShare adds the rest. A
     * flag outside 1 to 4 leaves the new params unused and shares nothing.
     */
    SharePopupWindow.DoActionInterface sharePopupWindowListener = new SharePopupWindow.DoActionInterface() {

        @Override
        public void doChoseAction(int flag) {
            // type:1、微信；2、朋友圈；3、qq空间；4、qq好友
            shareParams = new ShareParams();
            switch (flag) {
                case 1:
                    shareParams.setTitle("牛车车");
                    qiDoShare(Wechat.Name);
                    break;
                case 2:
                    shareParams.setTitle("牛车车");
                    qiDoShare(WechatMoments.Name);
                    break;
                case 3:
                    shareParams.setTitle("牛车车");
                    qiDoShare(QZone.Name);
                    break;
                case 4:
                    shareParams.setTitle("牛车车");
                    qiDoShare(QQ.Name);
                    break;
            }

        }
    };

    /**
     * Created by doChoseAction and completed by qiDoShare, so it is set before qiDoShare reads it.
     */
    private ShareParams shareParams;

    /**
     * 极光分享
     *
     * @param namestr 分享平台名称
     */
    private void qiDoShare(String namestr) {
        shareParams.setText("车辆检查、驾照查分、车务代办、牛车车轻松帮您解决");
        shareParams.setShareType(3);//分享的消息类型为网页
        // Without user info from LoginHelper, the id stays empty and the link ends in "?apply_id="
        // with no value; otherwise the user's getZhid value is appended.
        String sjId = "";
        if (null != LoginHelper.getUserInfo()) {
            sjId = LoginHelper.getUserInfo().getZhid();
        }
        shareParams.setUrl(ConstantForString.SHAREURL + "?apply_id=" + sjId);
        // The logo bitmap is decoded from resources again on every share.
        shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.nccm_logo));
        JShareInterface.share(namestr, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showShortToast(MineRecommendActivity.this, getResources().getString(R.string.jshare_success));
            }

            @Override
            public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
                LogUtils.e("kkk", "..errorCode:" + errorCode + "..throwable:" + throwable.toString());
                // For error 40009, only WeChat and QQ get their own messages, and WeChat Moments
                // or QZone with that code show nothing. Every other code shows the generic share
                // error.
                if (errorCode == 40009) {
                    if (Wechat.Name.equals(platform.getName())) {
                        ToastUtil.showShortToast(MineRecommendActivity.this, getString(R.string.share_wechat_fail));
                    } else if (QQ.Name.equals(platform.getName())) {
                        ToastUtil.showShortToast(MineRecommendActivity.this, getString(R.string.share_qq_fail));
                    }
                } else {
                    ToastUtil.showShortToast(MineRecommendActivity.this, getResources().getString(R.string.jshare_error));
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }


}
