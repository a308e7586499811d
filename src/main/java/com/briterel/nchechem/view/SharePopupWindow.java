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
 * Bottom panel of share targets. A tap reports 1 WeChat, 2 Moments, 3 QZone or 4 QQ through
 * DoActionInterface and closes the panel. It is built once and shown many times, so the caller
 * dims the activity with changeLight2Show before each show; every dismiss brings the light back.
 */
public class SharePopupWindow extends PopupWindow {
    private Window window;
    private WindowManager.LayoutParams lp;

    public SharePopupWindow(Activity activity, Window window) {
        super(activity);
        this.window = window;
        this.lp = window.getAttributes();
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_share_moments).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_share_qzone).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(clickListener);
        setContentView(view);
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
                changeLight2close();
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int flag = 0;
            switch (v.getId()) {
                case R.id.tv_share_wechat:
                    flag = 1;
                    break;
                case R.id.tv_share_moments:
                    flag = 2;
                    break;
                case R.id.tv_share_qzone:
                    flag = 3;
                    break;
                case R.id.tv_share_qq:
                    flag = 4;
                    break;
                default:
                    break;
            }
            dismiss();
            if (flag != 0 && doActionInterface != null) {
                doActionInterface.doChoseAction(flag);
            }
        }
    };

    /**
     * Animates the activity window alpha from 1 down to 0.4 over 300 ms.
     */
    public void changeLight2Show() {
        changeLight(1f, 0.4f);
    }

    /**
     * Animates the activity window alpha from 0.4 back to 1 over 300 ms.
     */
    public void changeLight2close() {
        changeLight(0.4f, 1f);
    }

    private void changeLight(float from, float to) {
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

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        /**
         * @param flag 1 WeChat, 2 WeChat Moments, 3 QQ zone, 4 QQ friend
         */
        void doChoseAction(int flag);
    }
}
