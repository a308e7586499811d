// Stand-in for the thirdpay module (com.bugzhu.thirdpay.paymodule): only the members the app calls.
// Billing cannot happen here: the screen finishes at once with result 824 (payment failed), which
// the app's callers treat as not paid. Extra "alipay" holds the signed order string.
package com.bugzhu.thirdpay.paymodule;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AlipayClientActivity extends Activity {

    /** Result code of a payment that did not go through. */
    public static final int RESULT_PAY_FAILED = 824;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AlipayClientActivity", "no Alipay on this device, order not paid: " + getIntent().getStringExtra("alipay"));
        setResult(RESULT_PAY_FAILED);
        finish();
    }
}
