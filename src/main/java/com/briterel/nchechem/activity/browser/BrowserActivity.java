/*
 * Shows a web page in a WebView under the base screen's title bar, with the address and title
 * taken from the launching Intent or, when an advertising bean is passed, from that bean. onCreate
 * reads the extras and configures the WebView in mInit, starts the load and a loading dialog in
 * mLoad, then installs the link handler in mListener, so url must be set before mLoad runs. The
 * from extra drives the right-hand edit button and its target screen, and together with main
 * decides where back navigation goes. A delayed message through a weakly held handler closes the
 * loading dialog about one second after the load starts.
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

import butterknife.BindView;

import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.MainActivity;
import com.briterel.nchechem.activity.car.ModifyOldCarActivity;
import com.briterel.nchechem.activity.car.ReleaseNewCarActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.mine.MineRecommendActivity;
import com.briterel.nchechem.activity.minewallet.MineWithdrawActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.AdvertiseStartBean;

import java.lang.ref.WeakReference;

public class BrowserActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    private int isTitle = 1;
    private int main = 0;
    /**
     * These defaults are replaced in mInit, and getStringExtra yields null when an extra is
     * absent, so title and url can end up null.
     */
    private String title = "niucheche";
    private String url = "";
    /**
     * 0 by default; 1 and 2 show the edit button and pick its target in onTvRClick, and 3 makes
     * back navigation run doNext.
     */
    private int from = 0;
    private String admission = "";
    private String shopId = "";
    private String carId = "";
    /**
     * When present, its name and link override the title and url extras in mInit.
     */
    private AdvertiseStartBean.DataBean advertising;

    /**
     * Created in mLoad on the thread running onCreate, so its messages are handled on that thread;
     * onDestroy clears its queue.
     */
    private MyHandler myHandler;
    /**
     * Posts through this screen's handler. mLoad must assign myHandler before this runnable is
     * queued.
     */
    private final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Both branches can run for one back press: with main 1 and from 3, MainActivity is
        // started and then doNext starts a second screen before this one finishes.
        if(main == 1){
            startActivity(new Intent(this,MainActivity.class));
        }
        if(from == 3){  //跳转主界面
            doNext();
        }
        finish();
    }

    private void doNext(){
        Intent mainIntent = new Intent();
        // The target depends only on SomeUtil.isStrNormal for the stored token: a false result
        // opens MainActivity and a true one opens LoginActivity.
        if(!SomeUtil.isStrNormal(MyApplication.getInstance().getToken())) {
            mainIntent.setClass(this, MainActivity.class);
        }else{
            mainIntent.setClass(this, LoginActivity.class);
        }
        startActivity(mainIntent);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Covers a missing title extra, since mInit may have stored null over the default.
        if(SomeUtil.isStrNull(title)){
            title = getString(R.string.app_name);
        }
        mTvTitle.setText(title);
        // The button is shown only for from 1 or 2 and hidden otherwise; the visibility checks
        // skip calls that would change nothing.
        if(from == 1 || from == 2) {
            if(mTvRight.getVisibility() != View.VISIBLE)
                mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText("编辑");
        }else{
            if(mTvRight.getVisibility() == View.VISIBLE)
                mTvRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        // Both targets get the same admission, shopId and carId extras; only the new-car screen
        // also receives from=2.
        if(from == 1) {     //修改旧车
            Intent intent = new Intent(this, ModifyOldCarActivity.class);
            intent.putExtra("admission",admission);
            intent.putExtra("shopId",shopId);
            intent.putExtra("carId",carId);
            startActivity(intent);

        }else if(from == 2) {    //添加新车或二手车
            Intent intent = new Intent(this, ReleaseNewCarActivity.class);
            intent.putExtra("admission",admission);
            intent.putExtra("shopId",shopId);
            intent.putExtra("from", 2);
            intent.putExtra("carId",carId);
            startActivity(intent);
        }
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
        // Removing every callback and message (null token) stops the pending dismiss runnable from
        // firing after the screen is gone; the null check covers a destroy before mLoad ran.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void mListener(){
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.e("kkk","...reload.url:"+url);
                // The index must be above 0, so a URL that starts with the marker is not matched,
                // and the deposit marker wins when both appear; a link ending in ?type=deposit
                // opens the withdraw screen and the page itself is not loaded.
                int withdraw = url.indexOf("type=deposit");
                if(withdraw > 0){
                    Intent intent = new Intent(BrowserActivity.this,MineWithdrawActivity.class);
                    startActivity(intent);
                }else{
                    int recommend = url.indexOf("type=recommend");
                    if(recommend > 0){
                        Intent it = new Intent(BrowserActivity.this,MineRecommendActivity.class);
                        it.putExtra("title","推荐有礼");
                        it.putExtra("url", URLAPI.go_share_h5);
                        startActivity(it);
                    }else {
                        // Any other link loads in this same WebView; returning true tells WebView
                        // the navigation was handled here.
                        view.loadUrl(url);
                    }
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

    }

    private void mInit(){
        isTitle = getIntent().getIntExtra("isTitle",1);
        main = getIntent().getIntExtra("main",0);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        from = getIntent().getIntExtra("from",0);
        admission = getIntent().getStringExtra("admission");
        shopId = getIntent().getStringExtra("shopId");
        carId = getIntent().getStringExtra("carId");
        advertising = (AdvertiseStartBean.DataBean) getIntent().getSerializableExtra("advertising");
        if(advertising != null){
            title = advertising.getGgmc();
            if(SomeUtil.isStrNull(advertising.getWzlj())){
                // With no site link, the detail page is built from the bean id: an id of 42 gives
                // URLAPI.advDetail_h5 followed by id=42.
                url = URLAPI.advDetail_h5+"id="+advertising.getId();
            }else {
                url = advertising.getWzlj();
            }
        }

        webview.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); //显示放大缩小 controler
        webSettings.setDomStorageEnabled(true);
        // Plugin state and hiding the on-screen zoom buttons apply only on API 11 and later; pinch
        // zoom stays on through the built-in zoom controls.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        }
    }

    private void mLoad(){
        try{
            // Exceptions from loadUrl are only logged, so the dialog and its timed dismissal still
            // start.
            webview.loadUrl(url);
        }catch (Exception e){
            e.printStackTrace();
        }
        dialogShow();
        myHandler = new MyHandler(this);
        // After 1000 ms myRunnable sends an empty message, which MyHandler turns into
        // dialogDismiss; the dialog closes on this timer, not when the page finishes.
        myHandler.postDelayed(myRunnable, 1000); //延时关闭加载框
    }

    /**
     * Static and holding a WeakReference, so a queued message does not keep the activity
     * reachable; a cleared reference simply skips the dismissal.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BrowserActivity> mActivty;

        public MyHandler(BrowserActivity activity) {
            mActivty = new WeakReference<BrowserActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrowserActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.dialogDismiss();
            }
        }
    }
}
