/*
 * Takes a title, amount, shop id and admission type from the launching intent and lets the user
 * pay by WeChat or Alipay in two server calls. Commit posts the shop id and admission type to
 * bond_pay_order to get an order number. doOrder then posts that number with the chosen payType to
 * bond_pay. It passes the reply to the matching third-party pay screen, started with request code
 * 100. payType is shared state that is read again when the bond_pay reply arrives, so it decides
 * both the request body and which pay screen opens.
 */
package com.briterel.nchechem.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;
import com.bugzhu.thirdpay.paymodule.Wechat;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;
import com.google.gson.Gson;
import com.briterel.nchechem.R;
import com.briterel.nchechem.abase.BaseActivity;
import com.briterel.nchechem.activity.login.LoginActivity;
import com.briterel.nchechem.application.MyApplication;
import com.briterel.nchechem.constant.URLAPI;
import com.briterel.nchechem.myhttp.HttpActionImpl;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.util.JsonUtil;
import com.briterel.nchechem.util.LogUtils;
import com.briterel.nchechem.util.SomeUtil;
import com.briterel.nchechem.vo.AdmissionPayBean;
import com.briterel.nchechem.vo.AdmissionPayOrderBean;

import java.util.HashMap;
import java.util.Map;

public class AdmissionPayActivity extends BaseActivity {


    @BindView(R.id.tv_money_pay)
    TextView tvMoneyPay;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private String TAG = "admissionPayActivity";
    /**
     * 支付方式01:支付宝支付，02:微信支付
     */
    private String payType = "02";
    /**
     * 支付金额
     */
    private String moneyPay = "";

    private String payTitle = "";

    private String admission = "";
    /**
     * 商家id
     */
    private String shopId = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_admission_pay;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("支付");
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

    /**
     * Must run after super.onCreate, which is expected to bind the views; any missing extra leaves
     * its field null and its TextView empty.
     */
    private void mInit() {
        ivWechat.setSelected(true);
        payTitle = getIntent().getStringExtra("title");
        admission = getIntent().getStringExtra("admission");
        moneyPay = getIntent().getStringExtra("money");
        shopId = getIntent().getStringExtra("shopId");

        tvPayTitle.setText(payTitle);
        tvMoneyPay.setText(moneyPay);
    }

    private void mListener() {
        btnCommit.setOnClickListener(listener);
        llWechat.setOnClickListener(listener);
        llAlipay.setOnClickListener(listener);
    }

    /**
     * One listener serves the commit button and both method rows, dispatching on the clicked
     * view's id; unlisted ids fall through and do nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ll_wechat:
                    // payType is set even when this method is already chosen; the icon swap is
                    // skipped in that case because the selection is already right.
                    payType = "02";
                    if (!ivWechat.isSelected()) {
                        ivWechat.setSelected(true);
                        ivAlipay.setSelected(false);
                    }
                    break;
                case R.id.ll_alipay:
                    payType = "01";
                    if (!ivAlipay.isSelected()) {
                        ivWechat.setSelected(false);
                        ivAlipay.setSelected(true);
                    }
                    break;
                case R.id.btn_commit:
                    doCommit();
                    break;
            }
        }
    };

    private void doCommit() {
        // The auth header is given as a pair of entries, "key" holding the header name and "value"
        // the current token, not as a name-to-value map.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        // dpid carries the shop id and lylx the admission type from the intent; the amount is not
        // sent, so the server decides what is charged.
        bodyMap.put("dpid", shopId);
        bodyMap.put("lylx", admission);

        LogUtils.e(TAG, "...body:" + new Gson().toJson(bodyMap));
        // The progress dialog shown here is dismissed first in every callback, before the reply is
        // parsed.
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this,
                URLAPI.bond_pay_order, headMap,
                new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...order..result:" + result);
                        dialogDismiss();
                        AdmissionPayOrderBean payOrderBean = JsonUtil.jsonObj(result, AdmissionPayOrderBean.class);
                        AdmissionPayOrderBean.DataBean dataBean = payOrderBean.getData();
                        // Three outcomes: no data shows the no-data message; data whose order
                        // number makes SomeUtil.isStrNormal return false goes on to doOrder;
                        // otherwise nothing further happens and the screen stays open.
                        if (dataBean != null) {
                            if (!SomeUtil.isStrNormal(dataBean.getDdywbh())) {
                                doOrder(dataBean.getDdywbh(), dataBean.getZfje());
                            }
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                        }
                    }

                    // A login-required reply shows the server message, opens the login screen and
                    // closes this one, so the user returns to the previous screen after logging
                    // in.
                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(AdmissionPayActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }

    private void doOrder(String oderStr, String moneyStr) {

        Map<String, String> headMap = new HashMap<>();
        headMap.put("key", "X-Auth-Token");
        headMap.put("value", MyApplication.getInstance().getToken());

        Map<String, Object> bodyMap = new HashMap<>();
        // payType is read at send time, so switching methods between commit and this call changes
        // the method requested.
        bodyMap.put("zflx", payType);
        bodyMap.put("out_trade_no", oderStr);


        LogUtils.e(TAG, "...body:" + new Gson().toJson(bodyMap));
        dialogShow();
        HttpActionImpl.getInstance().do_post_token(this,
                URLAPI.bond_pay, headMap,
                new Gson().toJson(bodyMap), false, new ResponseLoginListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "...pay..result:" + result);
                        dialogDismiss();
                        AdmissionPayBean commentBean = JsonUtil.jsonObj(result, AdmissionPayBean.class);
                        AdmissionPayBean.DataBean dataBean = commentBean.getData();
                        if (dataBean != null) {
                            // This check reads payType again when the reply arrives, not the value
                            // sent; "01" opens the Alipay screen with the order string, and any
                            // other value takes the WeChat path.
                            if ("01".equals(payType)) {
                                String aliPayCode = dataBean.getOrderInfo();
                                Intent itAlipay = new Intent(AdmissionPayActivity.this, AlipayClientActivity.class);
                                itAlipay.putExtra("alipay", aliPayCode);
                                startActivityForResult(itAlipay, 100);
                            } else {
                                Intent it = new Intent(AdmissionPayActivity.this, WechatPayActivity.class);
                                Wechat wechat = new Wechat();
                                wechat.setAppid(dataBean.getAppId());
                                wechat.setPartnerid(dataBean.getPartnerId());
                                wechat.setPrepayid(dataBean.getPrepayId());
                                // The package field is fixed to "Sign=WXPay" rather than taken
                                // from the reply, unlike the other WeChat fields.
                                wechat.setPackages("Sign=WXPay");
                                wechat.setNoncestr(dataBean.getNonceStr());
                                wechat.setTimestamp(dataBean.getTimeStamp());
                                wechat.setSign(dataBean.getSign());
                                it.putExtra("wechat", wechat);
                                startActivityForResult(it, 100);
                            }
                        } else {
                            displayMessage(getString(R.string.display_no_data));
                        }
                    }

                    @Override
                    public void onLogin(String result) {
                        dialogDismiss();
                        displayMessage(result);
                        startActivity(new Intent(AdmissionPayActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        dialogDismiss();
                        displayMessage(strMsg);
                    }
                });
    }

    /**
     * Only request code 100, used by both pay screens, is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Result 802 shows nothing, 816 and 824 show the same failure text, and other codes
            // show nothing.
            switch (resultCode) {
                case 802:

                    break;
                case 816:
                    displayMessage("充值失败");
                    break;
                case 824:
                    displayMessage("充值失败");
                    break;
            }
            // The activity finishes after any result from the pay screen, whatever the code,
            // including a cancelled one.
            finish();
        }
    }
}
