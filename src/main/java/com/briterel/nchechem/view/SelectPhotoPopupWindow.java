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
 * Bottom panel choosing where a new photo comes from: "1" camera, "2" gallery. The choice goes to
 * DoActionInterface and the panel closes. The activity window is dimmed while it shows.
 */
public class SelectPhotoPopupWindow extends PopupWindow {
    private Window window;
    private WindowManager.LayoutParams lp;

    public SelectPhotoPopupWindow(Activity activity, Window window) {
        super(activity);
        this.window = window;
        this.lp = window.getAttributes();
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_select_photo, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_pick_photo).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_photo_cancel).setOnClickListener(clickListener);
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
                changeLight(0.4f, 1.0f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        changeLight(1.0f, 0.4f);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String type = null;
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    type = "1";
                    break;
                case R.id.tv_pick_photo:
                    type = "2";
                    break;
                default:
                    break;
            }
            dismiss();
            if (type != null && doActionInterface != null) {
                doActionInterface.doChoseAction(type);
            }
        }
    };

    /**
     * Animates the activity window alpha between the two values over 300 ms.
     */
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
         * @param type "1" take a photo with the camera, "2" pick one from the gallery
         */
        void doChoseAction(String type);
    }
}
