/*
 * Shows the result of a submitted withdrawal. It shows the amount from the Intent, and the balance
 * first from the cached user info, then from the server. The fetched balance is also written back
 * into the cached user info so other screens reading it see the new value. Going back closes the
 * withdrawal form too, so the user does not return to it.
 */
package com.briterel.nchechem.activity.minewallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.briterel.nchechem.vo.LoginVipInfoBean;
import com.briterel.nchechem.vo.MineWalletBean;

import java.util.HashMap;
import java.util.Map;

/*
   提交申请 成功 页面
 */

public class MineWithdrawSucActivity extends BaseActivity {


    @BindView(R.id.tv_money_mark)
    TextView tvMoneyMark;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_recharge_tips)
    TextView tvRechargeTips;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Shown amount; an empty or missing "money" extra resets it to "0.00" before display.
     */
    private String money="0.00";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_withdraw_suc;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("提现");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Also closes the withdrawal form under this screen, so back skips it.
        MyApplication.getInstance().finishActivity(MineWithdrawActivity.class);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit shows cached values first; initData then replaces the balance when the request
        // returns.
        mInit();
        initData();
        mListener();
    }

    /**
     * 加载数据
     */
    private void initData() {
        loadYe();
    }

    private void mInit() {
        money=getIntent().getStringExtra("money");
        if (TextUtils.isEmpty(money)){
            money="0.00";
        }
        tvMoney.setText(String.format(getString(R.string.price_format),money));

        if (LoginHelper.getUserInfo()!=null){
            // Cached balance from before the withdrawal, shown until the fetched one arrives.
            tvBalance.setText(String.format(getString(R.string.price_format),LoginHelper.getUserInfo().getYe()));
        }

    }

    private void mListener() {

    }

    private void loadYe() {
        if (LoginHelper.getUserInfo() != null) {
            getAccountMoney(LoginHelper.getUserInfo().getId());
        }
    }

    /*
        获取余额
     */
    private void getAccountMoney(String id) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", id);
        dialogShow();

        HttpActionImpl.getInstance().do_post_token(MineWithdrawSucActivity.this, URLAPI.mine_wallet, headMap, new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                dialogDismiss();
                MineWalletBean mineWalletBean = JsonUtil.getInstance().jsonObj(result, MineWalletBean.class);
                MineWalletBean.DataBean dataBean = mineWalletBean.getData();

                if (dataBean != null) {//数据
                    String yeStr = dataBean.getYe();
                    tvBalance.setText(String.format(getString(R.string.price_format),yeStr));
                    // Writes the fetched balance into the cached user info and saves it through
                    // LoginHelper, so later readers of getUserInfo().getYe() see it.
                    LoginVipInfoBean.DataBean dataBeanZ=LoginHelper.getUserInfo();
                    dataBeanZ.setYe(yeStr);
                    LoginHelper.updateUserInfo(dataBeanZ);

                } else {
                    displayMessage(getString(R.string.display_no_data));
                }

                LogUtils.e("kkk", "...余额.result:" + result);
            }

            @Override
            public void onLogin(String result) {

                dialogDismiss();
                displayMessage(result);
                // Login-expired reply: opens the login screen and closes this one.
                startActivity(new Intent(MineWithdrawSucActivity.this, LoginActivity.class));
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
