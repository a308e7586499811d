/*
 * Counts down a payment deadline in a TextView, showing hours, minutes and seconds left on each
 * tick. On finish it marks the order cancelled and calls the DoActionInterface callback, so
 * setDoActionInterface must be called before the time runs out.
 */
package com.briterel.nchechem.myhelper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briterel.nchechem.R;

/**
 * 付款计时器
 */

public class OrderPayCodeDownTimer extends CountDownTimer {

    private TextView textView = null;
    private Context context;
    private DoActionInterface doActionInterface;

    public OrderPayCodeDownTimer(long millisInFuture, long countDownInterval, Context context, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        // The view stays unclickable; nothing in this class makes it clickable again.
        textView.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 拆分为时、分、秒
        String second;
        // Example: 3725000 ms gives s=3725, m=3725/60%60=2, h=3725/3600=1, then s=5, shown as 1
        // hour 2 minutes 5 seconds; hours are not wrapped at 24.
        long s = millisUntilFinished / 1000;
        String m = (s / 60 % 60) + "";
        String h = (s / 3600) + "";
        s = s % 60;
        second = s + "";
        // 倒计时结束前显示的内容
        if (h.equals("0")) {
            if (m.equals("0")) {
                this.textView.setText("剩余时间：" + second + " " + context.getString(R.string.time_second));
            } else {
                this.textView.setText("剩余时间：" + m + " " + context.getString(R.string.time_minute)+" " + second
                        + " " + context.getString(R.string.time_second));
            }

        } else {
            this.textView.setText("剩余时间：" + h + " " + context.getString(R.string.time_hour) +" " + m + " " +
                    context.getString(R.string.time_minute)+" " + second + " " + context.getString(R.string.time_second));

        }
    }

    @Override
    public void onFinish() {
        // 倒计时结束显示的内容
        this.textView.setText("订单已取消");
        doActionInterface.doRefreshAction();
    }

    public interface DoActionInterface {
        void doRefreshAction();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
