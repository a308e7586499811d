/*
 * Collects a written reason for refusing an order and sends it with the order id to the refuse
 * API. The title bar's right "提交" button checks the trimmed text before submitting, and a counter
 * below the field shows the current length. On success the order id and reason go back to the
 * caller as the result.
 */
package com.briterel.nchechem.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
 * 拒单理由
 */
public class OrderRefuseActivity extends BaseActivity {

    @BindView(R.id.et_refuse)
    EditText etRefuse;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    private String TAG = "orderRefuseActivity";
    private String orderId = "";
    private String refuseStr = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refuse;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("拒单理由");
        // The right title text acts as the submit button, handled by onTvRClick.
        mTvRight.setText("提交");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }


    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        refuseStr = etRefuse.getText().toString().trim();
        // The trimmed text is checked, so input made only of spaces gets the prompt and is not
        // sent.
        if (SomeUtil.isStrNormal(refuseStr)) {
            displayMessage("请填写拒单理由");
            return;
        }
        doCommit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mListener();
    }

    private void mInit() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void mListener() {
        etRefuse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                // Shows the current length out of 150, for example 12 characters shows "12/150";
                // this count is taken before trimming.
                tvRefuse.setText(phone.length() + "/150");
            }
        });
    }

    /**
     * Sends the order id as "id" and the reason as "jdyy", with the auth header passed as a
     * key/value map.
     */
    private void doCommit() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("jdyy", refuseStr);
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.order_refuse, headMap, new Gson().toJson(params), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "...order..result:" + result);
                // Sets the shared AppConfig.isOrderRefresh flag, then returns the order id and
                // reason to the caller with RESULT_OK.
                AppConfig.isOrderRefresh = true;
                dialogDismiss();
                Intent intent = new Intent();
                intent.putExtra("orderId", orderId);
                intent.putExtra("refuseStr", refuseStr);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLogin(String result) {
                dialogDismiss();
                displayMessage(result);
                startActivity(new Intent(OrderRefuseActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String strMsg) {
                dialogDismiss();
                displayMessage(strMsg);
            }
        });
    }
}
