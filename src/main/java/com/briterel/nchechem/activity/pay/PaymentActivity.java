/*
 * Runs one payment attempt with no layout logic of its own, taking the order number, pay way, SMS
 * code and repay flag from intent extras. mInit checks the intent and pay_way, and doPayment then
 * chooses between doRepaid and doConfirmPay by isRepaid. For WeChat or Alipay it launches the
 * matching pay client under request 100. onActivityResult relays codes 802, 816 and 824 back to
 * the caller through setResult, then finishes.
 */
package com.briterel.nchechem.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bugzhu.thirdpay.paymodule.AlipayClientActivity;
import com.bugzhu.thirdpay.paymodule.PaywayType;
import com.bugzhu.thirdpay.paymodule.Wechat;
import com.bugzhu.thirdpay.paymodule.WechatPayActivity;
import com.briterel.nchechem.R;
import com.briterel.nchechem.myhelper.LoginHelper;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends Activity {

    private String order_sn;
    private String code;
    private String vip_id;

    /**
     * Chooses between the repay path and the confirm path; it defaults to false, so
     * OrderPayActivity's launches, which never set it, take doConfirmPay.
     */
    private boolean isRepaid = false;


    private int pay_way;
    private Wechat wechat;
    private String is_member = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog);
        mInit();
    }

    private void mInit() {

        Intent intent = getIntent();
        // With no intent it shows an operation-error toast and closes without setting a result, so
        // the caller receives RESULT_CANCELED.
        if (intent == null) {
            Toast.makeText(this, getString(R.string.operation_error), Toast.LENGTH_SHORT).show();
            finish();
        } else {

            pay_way = getIntent().getIntExtra("pay_way", -1);

            // -1 marks a missing "pay_way" extra, and the activity then finishes silently.
            if (pay_way == -1) {
                finish();
            } else {

                isRepaid = intent.getBooleanExtra("isRepaid", false);
                code = intent.getStringExtra("code");
                vip_id = intent.getStringExtra("vip_id");
                pay_way = intent.getIntExtra("pay_way", 3);
                order_sn = intent.getStringExtra("order_sn");


                doPayment();
            }
        }


    }


    private void doPayment() {
        if (isRepaid) {
            doRepaid();
        } else {
            doConfirmPay();
        }
    }

    /**
     * 立即支付
     */
    private void doRepaid() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("type", String.valueOf(pay_way));
        params.put("orderType", "2");
        params.put("member_id", vip_id);


    }

    /**
     * 确定支付
     */
    private void doConfirmPay() {
        // Scene "10" matches the scene used when the SMS code was requested in OrderPayActivity.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        params.put("code", code);
        params.put("scene", "10");
        params.put("type", String.valueOf(pay_way));
        params.put("order_sn", order_sn);
        params.put("trade_type", "APP");

        // The chosen way's pay client answers under request 100, handled in onActivityResult.
        if (pay_way == PaywayType.WECHAT_PAY.getType()) {
            Intent it = new Intent(this, WechatPayActivity.class);
            // WeChat receives the wechat field, while Alipay receives only the order number.
            it.putExtra("wechat", wechat);
            startActivityForResult(it, 100);
        } else if (pay_way == PaywayType.ALI_PAY.getType()) {
            Intent it = new Intent(this, AlipayClientActivity.class);
            it.putExtra("alipay", order_sn);
            startActivityForResult(it, 100);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 is handled. An unlisted result code still finishes without setResult,
        // which the caller sees as RESULT_CANCELED.
        if (requestCode == 100) {

            if (resultCode == 802) {
                // The pay client's code is passed on unchanged; OrderPayActivity acts on 802 and
                // 824 and ignores 816.
                setResult(resultCode);

            } else if (resultCode == 816) {
                setResult(resultCode);


            } else if (resultCode == 824) {
                setResult(resultCode);

            }
            finish();
        }

    }
}
