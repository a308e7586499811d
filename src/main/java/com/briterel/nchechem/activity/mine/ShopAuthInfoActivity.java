/*
 * Shows a shop's account, phone, applicant type and identity and company verification status.
 * onCreate first runs mInit, which needs a shopId extra and a cached login user and closes the
 * screen otherwise; when both are present it fills the five bound TextViews from the cached user.
 * loadAuthInfo then posts with the session token, and its callback passes the parsed data to
 * updateUI. updateUI overwrites the views with server values, or on failure rewrites the same
 * cached-user values. A login callback from the request sends the user to LoginActivity and closes
 * this screen.
 */
package com.briterel.nchechem.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhelper.LoginHelper;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.ShopAuthInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证 店铺信息
 */

public class ShopAuthInfoActivity extends BaseActivity {


    /**
     * Read from the "shopId" extra in mInit, where it decides whether the screen stays open.
     */
    private String shopId = "";
    private String TAG = "shopAuthInfoActivity";

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_apply_type)
    TextView tvApplyType;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_auth_info;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("店铺信息");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * mInit runs first so the views show the cached login user's data while the request in
     * initData is still pending; a screen that mInit has closed sends no request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        if (!isFinishing()) {
            initData();
        }
    }

    private void initData() {
        loadAuthInfo();
    }


    private void mInit() {
        this.shopId = getIntent().getStringExtra("shopId");
        // When SomeUtil.isStrNormal returns true for the extra, the no-data message is shown and
        // the screen closes.
        if (SomeUtil.isStrNormal(shopId)) {
            displayMessage(getString(R.string.display_no_data));
            finish();
        } else if (LoginHelper.getUserInfo() == null) {
            displayMessage("未登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            tvAmount.setText(LoginHelper.getUserInfo().getZh());
            tvPhone.setText(LoginHelper.getUserInfo().getSjh());

            //02公司，其他个人
            if ("02".equals(LoginHelper.getUserInfo().getRzlx())) {
                tvApplyType.setText("公司");
            } else {
                tvApplyType.setText("个人");
            }

            // The row reads 已认证 when isStrNormal returns false for the cached getSfzh value and
            // 未认证 otherwise; the next block applies the same test to getYyzzbh.
            if (!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getSfzh())) {
                tvIdentity.setText("已认证");
            } else {
                tvIdentity.setText("未认证");
            }

            if (!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getYyzzbh())) {
                tvCompany.setText("已认证");
            } else {
                tvCompany.setText("未认证");
            }
        }
    }


    private void loadAuthInfo() {
        // The token is passed as a map with fixed "key" and "value" entries, the header name under
        // "key" and the token under "value", which do_post_token receives as-is.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        // Nothing is put into this map, so Gson serialises it to {} as the request body.
        Map<String, Object> bodyMap = new HashMap<>();

        // Each of the three callbacks dismisses this progress dialog as its first UI step.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this, URLAPI.shop_authinfo, headMap,
                new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...认证..result:" + result);
                        dialogDismiss();

                        // The response is parsed into ShopAuthInfoBean; if it has no data object,
                        // the cached-user values from mInit stay on screen and only the no-data
                        // message is added.
                        ShopAuthInfoBean payOrderBean = JsonUtil.jsonObj(result, ShopAuthInfoBean.class);
                        ShopAuthInfoBean.DataBean dataBean = payOrderBean.getData();
                        if (dataBean != null) {
                            updateUI(dataBean);
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(ShopAuthInfoActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                        // Passing null makes updateUI rewrite the views from the cached login
                        // user, the same values mInit showed.
                        updateUI(null);
                    }
                });
    }


    /**
     * With server data, the five fields are copied straight into the views as text; getSqlx,
     * getSfsfxx and getSfgs do not go through the 02 and isStrNormal rules that the cached-user
     * branch applies.
     */
    private void updateUI(ShopAuthInfoBean.DataBean dataBean) {
        if (dataBean != null) {
            tvAmount.setText(dataBean.getZh());
            tvPhone.setText(dataBean.getSjh());
            tvApplyType.setText(dataBean.getSqlx());
            tvIdentity.setText(dataBean.getSfsfxx());
            tvCompany.setText(dataBean.getSfgs());
        } else {
            tvAmount.setText(LoginHelper.getUserInfo().getZh());
            tvPhone.setText(LoginHelper.getUserInfo().getSjh());

            //02公司，其他个人
            if ("02".equals(LoginHelper.getUserInfo().getRzlx())) {
                tvApplyType.setText("公司");
            } else {
                tvApplyType.setText("个人");
            }

            if (!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getSfzh())) {
                tvIdentity.setText("已认证");
            } else {
                tvIdentity.setText("未认证");
            }

            if (!SomeUtil.isStrNormal(LoginHelper.getUserInfo().getYyzzbh())) {
                tvCompany.setText("已认证");
            } else {
                tvCompany.setText("未认证");
            }
        }
    }
}
