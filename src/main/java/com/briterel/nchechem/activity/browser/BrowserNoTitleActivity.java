/*
 * Shows the url extra full-screen in a WebView with only a back icon, configured the same way as
 * BrowserActivity. onCreate runs mInit, mLoad and mListener in that order: extras and settings
 * first, then the load with a loading dialog closed by a timed message one second later, then the
 * click and link handlers. One article link is handed off to BrowserActivity with a fixed title;
 * every other link stays in this WebView.
 */
package com.briterel.nchechem.activity.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;

import java.lang.ref.WeakReference;

public class BrowserNoTitleActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.webview)
    WebView webview;
    private int isTitle = 1;
    /**
     * Overwritten in mInit, and null when the launching Intent has no title extra.
     */
    private String title = "xinjk";
    private String url = "";

    private MyHandler myHandler;
    /**
     * Posts through this screen's handler. myHandler must be set before this is queued.
     */
    private final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_no_title;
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
        // Clears the pending dismiss so it cannot run after destroy; myHandler is still null if
        // mLoad never ran.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void mInit(){
        isTitle = getIntent().getIntExtra("isTitle",1);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        webview.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); //显示放大缩小 controler
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        }
    }

    private void mLoad(){
        try{
            // A failed load is only logged; the dialog and its timer still start.
            webview.loadUrl(url);
        }catch (Exception e){
            e.printStackTrace();
        }
        dialogShow();
        myHandler = new BrowserNoTitleActivity.MyHandler(this);
        // The dialog is dismissed after this fixed 1000 ms delay through MyHandler, not when the
        // page finishes loading.
        myHandler.postDelayed(myRunnable, 1000); //延时关闭加载框
    }

    private void mListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置不用系统浏览器打开,直接显示在当前Webview
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matched only at an index above 0; such a URL opens BrowserActivity with the same
                // address and no from extra, so that screen shows no edit button, and this page
                // stays as it was.
                int withdraw = url.indexOf("article.html?id=26");
                if(withdraw > 0){
                    Intent it = new Intent(BrowserNoTitleActivity.this,BrowserActivity.class);
                    it.putExtra("title","如何获得经验");
                    it.putExtra("url", url);
                    startActivity(it);
                }else {
                    view.loadUrl(url);
                }
                // true in both branches, so WebView never follows the link on its own.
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

    }

    /**
     * Holds the activity weakly so a pending message does not keep it alive after it finishes.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BrowserNoTitleActivity> mActivty;

        public MyHandler(BrowserNoTitleActivity activity) {
            mActivty = new WeakReference<BrowserNoTitleActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrowserNoTitleActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.dialogDismiss();
            }
        }
    }
}
