package com.briterel.nchechem.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.briterel.nchechem.R;

/**
 * A full-width panel over the activity whose window it dims while it shows; every dismiss brings
 * the light back.
 */
public abstract class DimmingPopupWindow extends PopupWindow {
    private Window window;
    private WindowManager.LayoutParams lp;

    protected DimmingPopupWindow(Activity activity, Window window, int layout) {
        super(activity);
        this.window = window;
        this.lp = window.getAttributes();
        setContentView(LayoutInflater.from(activity).inflate(layout, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.popwindow_anim_style);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight(0.4f, 1f);
            }
        });
    }

    /** Each of these views of the panel reports its taps to the listener. */
    protected void listen(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            getContentView().findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Animates the activity window alpha between the two values over 300 ms.
     */
    protected void changeLight(float from, float to) {
        ValueAnimator animation = ValueAnimator.ofFloat(from, to);
        animation.setDuration(300);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.alpha = (Float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        animation.start();
    }
}
