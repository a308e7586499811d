/*
 * Turns a TextView into a resend countdown: the constructor sets its colour and disables clicks,
 * each tick fills the phone_re_code format with the whole seconds left, and onFinish restores the
 * phone_re_code_btn text and colour, re-enables clicks and cancels the timer.
 */
package com.briterel.nchechem.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.nchechem.R;

/**
 * 倒计时器
 */

public class SendCodeDownTimer extends CountDownTimer {

    private Context context;
    private TextView textView;
    /**
     * Kept so onFinish can pick the text colour again by the same rule as the constructor.
     */
    private int type = 1;

    public SendCodeDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView,
                             int type) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.type = type;
        if (type == 2) {
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        }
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
        if (type == 2) {
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.word_color3));
        }
        textView.setClickable(true);
        cancel();
    }
}
