/*
 * Shows a full-screen splash image with a countdown of 4 seconds, then moves on to the next
 * screen. The image comes from the "advertising" extra when it carries a picture object, and
 * otherwise a built-in welcome image is shown. A background thread lowers qitime once a second and
 * posts an empty message to QiHandler, which updates the countdown label on the UI thread or, at
 * zero, calls qiGo(false). Tapping the image opens BrowserActivity with the ad, and tapping the
 * countdown skips ahead; qiGo is the only exit, and it finishes this activity.
 */
package com.briterel.nchechem.activity.splashad;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.browser.BrowserActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.imageloader.GlideImageLoader;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.AdvertiseStartBean;

public class SplashAdActivity extends BaseActivity {
    /**
     * Built in mInit with the no-argument Handler constructor, so it is bound to the main thread's
     * looper and handleMessage can touch views.
     */
    private QiHandler qiHandler;
    private Thread qithread;
    /**
     * Seconds left: the countdown thread writes it and QiHandler reads it. Starting at 4, the
     * label shows 4, 3, 2, 1, and navigation fires once it reaches 0.
     */
    private int qitime = 4;
    private AdvertiseStartBean.DataBean advertising;
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }
    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.tv_time)
    TextView tvTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    @SuppressLint("SetTextI18n")
    private void mInit() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,                   //无状态栏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // qiGo does not use this field; it re-reads the same extra from the intent when forwarding
        // the ad.
        advertising = (AdvertiseStartBean.DataBean) getIntent().getSerializableExtra("advertising");
        if (advertising != null && advertising.getGgtpObj() != null) {
            GlideImageLoader.getInstance().displayImage(this,advertising.getGgtpObj().getPicydz(),iv,true, 0, 0);
            //广告加载
        } else {
            iv.setImageResource(R.mipmap.icon_ncc_welcome);
            //默认引导图
        }
        // 倒计时线程，每秒通知一次界面
        qithread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (qitime !=0){
                    try {
                        Thread.sleep(1000L);
                        qitime--;
                        qiHandler.sendEmptyMessage(0);
                    }catch (Exception e){
                    }
                }
            }
        });
        // Assigned after the thread is built but before it starts, so qiHandler is already set by
        // the first sendEmptyMessage.
        qiHandler = new QiHandler();
        tvTime.setText(qitime+"");
        qithread.start();
    }

    private void mLoad() {

    }
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv:
                    qiGo(true);
                    break;
                case R.id.ll_time:
                    qiGo(false);
                    break;
            }
        }
    };

    private void mListener() {
        iv.setOnClickListener(listener);
        llTime.setOnClickListener(listener);
    }

    /**
     * With isgoadv true, opens BrowserActivity with the ad extra and from=3. Otherwise it opens
     * MainActivity when SomeUtil.isStrNormal on the stored token returns false, and LoginActivity
     * when it returns true. finish() keeps the splash out of the back stack.
     */
    private void qiGo(boolean isgoadv) {
        Intent mainIntent = new Intent();
        if (isgoadv) {
            mainIntent.setClass(this, BrowserActivity.class);
            mainIntent.putExtra("advertising", getIntent().getSerializableExtra("advertising"));
            mainIntent.putExtra("from", 3);
            //设置从广告页进入
        } else if (!SomeUtil.isStrNormal(MyApplication.getInstance().getToken())) {
            mainIntent.setClass(this, MainActivity.class);
        } else {
            mainIntent.setClass(this, LoginActivity.class);
        }
        startActivity(mainIntent);
        finish();
    }
    public class QiHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Reaching zero takes the same path as tapping the countdown.
                if (qitime == 0) {
                    qiGo(false);
                } else {
                    tvTime.setText(qitime + "");
                }
            }catch (Exception e){
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the thread and handler references.
        if (qithread != null){
            qithread = null;
            qiHandler = null;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Passes 16 as the status bar alpha for StatusBarUtil, with no view to offset.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);
        //设置状态栏透明
    }
}
