package com.briterel.nchechem.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.briterel.nchechem.R;

/**
 * Bottom panel choosing where a new photo comes from: "1" camera, "2" gallery. The choice goes to
 * DoActionInterface and the panel closes. The activity window is dimmed while it shows.
 */
public class SelectPhotoPopupWindow extends DimmingPopupWindow {

    public SelectPhotoPopupWindow(Activity activity, Window window) {
        super(activity, window, R.layout.popup_select_photo);
        listen(clickListener, R.id.tv_take_photo, R.id.tv_pick_photo, R.id.tv_photo_cancel);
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
