/*
 * Shows a resend countdown in a TextView: clicks are disabled at construction, each tick fills the
 * phone_re_code format with whole seconds left, and onFinish restores phone_re_code_btn and
 * re-enables clicks, without touching text colour.
 */
package com.briterel.nchechem.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.nchechem.R;

/**
 * 倒计时器
 */

public class SendCodeSetDownTimer extends CountDownTimer {

    private TextView textView = null;
    private Context context;

    public SendCodeSetDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        textView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 每次按钮点击后，开始倒计时间内显示的内容
        long s = millisUntilFinished / 1000;
        this.textView.setText(String.format(context.getString(R.string.phone_re_code), String.valueOf(s)));
    }

    @Override
    public void onFinish() {
        // 倒计时结束显示的内容
        this.textView.setText(context.getString(R.string.phone_re_code_btn));
        textView.setClickable(true);
    }

}
