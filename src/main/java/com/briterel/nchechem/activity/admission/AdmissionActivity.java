/*
 * Shows the page at questionUrl in a WebView, with an image and a layout that both open
 * AdmissionApplyActivity. The title bar hides its back icon, and its right-hand text logs the user
 * out. onCreate first runs mInit, which configures the WebView and then loads the page, and then
 * mListener, which wires the clicks. Both dereference the bound view fields, so those fields must
 * already be set when super.onCreate returns.
 */
package com.briterel.nchechem.activity.admission;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.LoginHelper;

/**
 * 入驻流程
 */

public class AdmissionActivity extends BaseActivity {


    @BindView(R.id.iv_admission)
    ImageView ivAdmission;
    @BindView(R.id.rl_admission)
    RelativeLayout rlAdmission;
    @BindView(R.id.wb_question)
    WebView wbQuestion;

    /**
     * Page address: the shared article_h5 base with the lm query parameter appended as-is.
     */
    private String questionUrl = URLAPI.article_h5 + "lm=07";

    @Override
    public int getLayoutId() {
        return R.layout.activity_admission;

    }


    @Override
    public void initTitle() {
        super.initTitle();
        mImgBack.setVisibility(View.GONE);
        mTvRight.setText("重新登录");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // Clears the token in both MyApplication and LoginHelper, so neither store keeps the old
        // session. finish() then removes this screen, so pressing Back on the login page does not
        // return here.
        MyApplication.getInstance().setToken("");
        LoginHelper.setToken("");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }


    /**
     * Settings and the WebViewClient are applied before loadUrl so they take effect for the very
     * first page load.
     */
    private void mInit() {
        initWebView();
        wbQuestion.loadUrl(questionUrl);
    }

    /**
     * 初始化WebView
     */
    @SuppressWarnings("deprecation")
    private void initWebView() {
        wbQuestion.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = wbQuestion.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");

        // JavaScript and DOM storage are enabled for the page's scripts. Built-in zoom is on, but
        // on API 11+ the on-screen zoom buttons are hidden, so only pinch zoom remains.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);
        }

        // Returning true from shouldOverrideUrlLoading tells the WebView not to load the link
        // itself. Nothing else handles it, so tapping a link leaves the current page shown.
        wbQuestion.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内不跳转
                return true;
            }

        });
    }

    private void mListener() {

        // The image and the layout start the same screen, giving two tap targets for one action.
        ivAdmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdmissionActivity.this, AdmissionApplyActivity.class));
            }
        });
        rlAdmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdmissionActivity.this, AdmissionApplyActivity.class));
            }
        });
    }

    private void testLoad() {
        Intent intentto = new Intent(this, BrowserActivity.class);
        intentto.putExtra("title", "常见问题");
        intentto.putExtra("url", questionUrl);
        startActivity(intentto);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
