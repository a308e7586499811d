// Stand-in for the thirdpay module (com.bugzhu.thirdpay.paymodule): only the members the app calls.
// Billing cannot happen here: the screen finishes at once with result 824 (payment failed), which
// the app's callers treat as not paid. Extra "wechat" holds the order (a Wechat).
package com.bugzhu.thirdpay.paymodule;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WechatPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wechat order = (Wechat) getIntent().getSerializableExtra("wechat");
        Log.i("WechatPayActivity", "no WeChat on this device, order not paid: "
                + (order != null ? order.getPrepayid() : null));
        setResult(AlipayClientActivity.RESULT_PAY_FAILED);
        finish();
    }
}
