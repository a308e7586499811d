package com.briterel.nchechem.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.briterel.nchechem.R;

/**
 * Bottom panel of share targets. A tap reports 1 WeChat, 2 Moments, 3 QZone or 4 QQ through
 * DoActionInterface and closes the panel. It is built once and shown many times, so the caller
 * dims the activity with changeLight2Show before each show; every dismiss brings the light back.
 */
public class SharePopupWindow extends DimmingPopupWindow {

    public SharePopupWindow(Activity activity, Window window) {
        super(activity, window, R.layout.popup_share);
        listen(clickListener, R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_qzone, R.id.tv_share_qq,
                R.id.tv_share_cancel);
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
