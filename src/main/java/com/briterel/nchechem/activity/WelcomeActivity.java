/*
 * Shows a splash screen and then opens the next screen: the ad screen with an ad record, or main
 * or login depending on a token check. initView posts a 2-second goAd call, and initData posts
 * another and sends the splash-ad request, whose reply also calls goAd. goAd acts only on its
 * second arrival: isgo records the first, and cando blocks any later navigation. The update check
 * runs as a separate route, where a server reply may open a download dialog that either continues
 * to MainActivity or exits the app.
 */
package com.briterel.nchechem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.admission.AdmissionActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.activity.splashad.SplashAdActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.AppInfoHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;
import com.briterel.nchechem.util.InstallApkUtil;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.AdvertiseStartBean;
import com.briterel.nchechem.vo.UpdateBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {

    /**
     * Filled from the update response: isOpen "1" makes the dialog appear, and isUpdate "1" makes
     * its left button exit the app.
     */
    private String version_url = "";
    private String isUpdate = "0";
    private String isOpen = "1";
    private String fileDir = "";
    private String fileName = "";

    /**
     * First entry of the splash-ad data list, or null if the reply was empty, failed, or came
     * after goAd had already navigated.
     */
    private AdvertiseStartBean.DataBean adDataBean;
    /**
     * False until goAd's first call, which only sets it, so navigation happens on the second call.
     */
    private boolean isgo;
    private boolean isGoHome = true;

    /**
     * Set false once goAd has started the next screen, so later calls do nothing.
     */
    private boolean cando = true;//是否可以跳转
    int isClick = 1;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    /**
     * Makes the status bar translucent, passing 16 as the alpha value to StatusBarUtil.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 16, null);
    }

    private void init() {

        fileDir = AppInfoHelper.getDiskCacheDir(this);
        fileName = "Ncheche_2131559034.apk";
        toMain();
    }

    /**
     * Opens MainActivity 2000 ms after the call and finishes this activity; reached from the
     * update check whenever no dialog is shown.
     */
    private void toMain() {
        new Handler().postDelayed(new Runnable(){
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }

        }, 2000);
    }

    private void checkUpdate() {
        String url = "URLAPI.UPDATE100";

        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                UpdateBean updateBean = JsonUtil.getInstance().jsonObj(result, UpdateBean.class);

                // A reply that fails to parse or has no result object is treated as no update and
                // moves on to MainActivity.
                if (null != updateBean && updateBean.getResult() != null)
                {
                    version_url = updateBean.getResult().getVersion_url();
                    isOpen = updateBean.getResult().getIs_open();
                    isUpdate = updateBean.getResult().getIs_update();

                    if ("1".equals(isOpen))
                    {
                        disPlayTwoDialog();
                    }else
                    {
                        toMain();
                    }
                }else
                {
                    toMain();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                toMain();
            }
        });

    }
    private void disPlayTwoDialog() {
        // Cannot be cancelled, so neither the back key nor an outside tap closes it; the user must
        // press one of the two buttons.
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.mydialog_update);

        final TextView tv_content = (TextView) myDialog.getWindow().findViewById(R.id.tv_content);

        final RelativeLayout layout_process = (RelativeLayout) myDialog.getWindow().findViewById(R.id.layout_process);
        final LinearLayout ll_btn = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_btn);

        final ProgressBar progress = (ProgressBar) myDialog.getWindow().findViewById(R.id.progress);
        final TextView tv_file_size = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_size);
        final TextView tv_file_pro = (TextView) myDialog.getWindow().findViewById(R.id.tv_file_pro);


        TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView md_tv3 = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);
        tv_content.setText(getResources().getString(R.string.find_new_version));
        md_tv2.setText(getResources().getString(R.string.cancel));
        md_tv3.setText(getResources().getString(R.string.download_new_app));

        // With isUpdate "1", the left button gets the download_exit label, and its click handler
        // exits the whole app instead of continuing.
        if("1".equals(isUpdate))
        {
            md_tv2.setText(getResources().getString(R.string.download_exit));
        }

        md_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if("1".equals(isUpdate))
                {
                    MyApplication.getInstance().AppExit();
                }else
                {
                    toMain();
                }
            }
        });
        // Replaces the buttons and message with the progress area and passes version_url, the bar
        // and two text views to InstallApkUtil.downloadFile; the dialog stays open.
        md_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_btn.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                layout_process.setVisibility(View.VISIBLE);
                InstallApkUtil.downloadFile(WelcomeActivity.this,version_url,progress,tv_file_size,tv_file_pro);

            }
        });
    }

    /**
     * 跳转
     */

    private void toNext() {

        // When isStrNormal reports false for the token, opens AdmissionActivity or MainActivity
        // depending on the admission flag; otherwise opens LoginActivity.
        if(!SomeUtil.isStrNormal(MyApplication.getInstance().getToken()))
        {
            if(MyApplication.getInstance().getEnterAdmission())
            {
                startActivity(new Intent(this, AdmissionActivity.class));
            }else
            {
                startActivity(new Intent(this, MainActivity.class));
            }
        }else
        {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    private void initView() {
        if(SomeUtil.isStrNormal(MyApplication.getInstance().getToken()))
        {
            isGoHome = false;
        }else
        {
            isGoHome = true;
        }
        // First of two goAd calls posted at 2000 ms. It is posted before initData's call, so it
        // normally runs first and only sets isgo.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                goAd();
            }
        }, 2000);
        initData();
    }

    private void initData(){
        // Second 2000 ms trigger. If the ad reply arrives at 1 s, its goAd sets isgo, the first
        // timer navigates with the ad at 2 s, and this one finds cando false. If the reply is
        // later, the two timers navigate without an ad.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                goAd();
            }
        }, 2000);

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("xswz", "04");
        // goAd is called on both success and failure, so the screen still moves on when the
        // request fails.
        HttpActionImpl.getInstance().post_Action(this, URLAPI.splash_ad, new Gson().toJson(bodyMap), false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("kkk", "...启动页广告:" + result);
                AdvertiseStartBean adBean = JsonUtil.getInstance().jsonObj(result, AdvertiseStartBean.class);
                if (adBean != null) {
                    List<AdvertiseStartBean.DataBean> data = adBean.getData();
                    if (data != null && data.size() > 0) {
                        adDataBean = data.get(0);

                    }
                }
                goAd();
            }

            @Override
            public void onFailure(String strMsg) {

                goAd();
            }
        });
    }

    /**
     * Synchronized, so the check-then-set on isgo and cando cannot interleave if goAd is entered
     * from two threads.
     */
    private synchronized void goAd() {
        try {
            if (cando) {
                if (isgo) {
                    // Without an ad, the same token check as toNext applies, minus the admission
                    // branch: MainActivity when isStrNormal is false, LoginActivity otherwise.
                    if (null == adDataBean) {
                        Intent mainIntent;

                        if(!SomeUtil.isStrNormal(MyApplication.getInstance().getToken()))
                        {
                            mainIntent = new Intent(this, MainActivity.class);
                        }else
                        {
                            mainIntent = new Intent(this, LoginActivity.class);
                        }
                        startActivity(mainIntent);
                        WelcomeActivity.this.finish();
                        cando = false;
                    } else {
                        Intent mainIntent = new Intent(this, SplashAdActivity.class);
                        // Passed as the "advertising" extra, which compiles only because DataBean
                        // is Parcelable or Serializable.
                        mainIntent.putExtra("advertising", adDataBean);
                        startActivity(mainIntent);
                        WelcomeActivity.this.finish();
                        cando = false;
                    }
                } else {
                    isgo = true;
                }
            }

        } catch (Exception e) {
        }
    }

}
