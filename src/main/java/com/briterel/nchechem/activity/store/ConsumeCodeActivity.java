/*
 * Lets a store user enter a consumption code and posts it to the order-consume endpoint to verify
 * an order. onCreate reads the admission, shopId and from extras, then hooks the code field's
 * editor actions. Both the keyboard action and the title bar's right button lead to doCommit.
 * doCommit builds a token header and a JSON body, shows a progress dialog and posts; the callback
 * hides the dialog and, on success, reacts according to from before finishing.
 */
package com.briterel.nchechem.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.AppConfig;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 消费码----订单核销
 */
public class ConsumeCodeActivity extends BaseActivity {
    private String TAG = "consumeCodeActivity";

    @BindView(R.id.et_consume)
    EditText etConsume;           //消费码


    private String admission = "";        //场次
    private String shopId = "";        //店铺id
    private int from = 1;   //onActRe 1，orderList 2,   orderDet 3

    @Override
    public int getLayoutId() {
        return R.layout.activity_consume_code;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("消费码");
        mTvRight.setText("提交");
        mTvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Passes null instead of a code; doCommit's first isStrNormal check then decides whether the
     * text in etConsume is used.
     */
    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        doCommit(null);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        // getStringExtra yields null when an extra is missing, replacing the empty-string
        // defaults; from falls back to 1 instead.
        admission = getIntent().getStringExtra("admission");
        shopId = getIntent().getStringExtra("shopId");
        from = getIntent().getIntExtra("from", 1);
    }

    private void mListener() {
        etConsume.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtils.e("kkk", "...actionId:" + actionId + "...v:" + v.getText());
                String consumeEdit = v.getText().toString().trim();
                // Both branches submit the trimmed text only when it is non-empty, and returning
                // false leaves the event unconsumed so the default editor handling still runs.
                if (actionId == 6 && !TextUtils.isEmpty(consumeEdit)) {       //actionDone
                    doCommit(consumeEdit);
                } else if (actionId == EditorInfo.IME_NULL && !TextUtils.isEmpty(consumeEdit)) {     //回车键
                    doCommit(consumeEdit);
                }
                return false;
            }
        });
    }

    //提交
    private void doCommit(String codeStr) {
        // isStrNormal is tested twice: first to decide whether to fall back to the edit field,
        // then on the chosen value to decide between prompting for a code and sending the request.
        if (SomeUtil.isStrNormal(codeStr)) {
            codeStr = etConsume.getText().toString().trim();
        }
        if (SomeUtil.isStrNormal(codeStr)) {
            displayMessage("请输入消费码");
        } else {
            Map<String, String> headMap = new HashMap();
            headMap.put("key", "X-Auth-Token");
            headMap.put("value", MyApplication.getInstance().getToken());

            Map<String, Object> bodyMap = new HashMap();
            // ddid is included only when isStrNormal(shopId) is false; otherwise the body carries
            // xfm alone.
            if (!SomeUtil.isStrNormal(shopId)) {
                bodyMap.put("ddid", shopId);
            }
            bodyMap.put("xfm", codeStr);

            LogUtils.e(TAG, "...body:" + new Gson().toJson(bodyMap));
            dialogShow();
            // Every callback calls dialogDismiss, balancing the dialogShow above.
            HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_consume, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e(TAG, "...consume..result:" + result);
                    dialogDismiss();
                    displayMessage("验证成功");

                    // from picks the follow-up: 1 adds nothing, 2 sets the shared
                    // AppConfig.isOrderRefresh flag, and 3 returns RESULT_OK with extra suc=suc to
                    // the caller; any other value just finishes.
                    if (from == 1) {
                    } else if (from == 2) {      //from orderList
                        AppConfig.isOrderRefresh = true;        //刷新订单列表标识
                    } else if (from == 3) {     //orderDet
                        Intent intent = new Intent();
                        intent.putExtra("suc", "suc");
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }

                @Override
                public void onLogin(String result) {
                    dialogDismiss();
                    displayMessage(result);
                    // A login-required response sends the user to LoginActivity and closes this
                    // screen.
                    startActivity(new Intent(ConsumeCodeActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onFailure(String strMsg) {
                    // On failure the screen stays open with the entered code, so the user can
                    // correct it and submit again.
                    dialogDismiss();
                    displayMessage(strMsg);
                }
            });
        }
    }
}
