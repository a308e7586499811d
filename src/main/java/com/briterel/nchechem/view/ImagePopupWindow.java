package com.briterel.nchechem.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.briterel.nchechem.R;
import com.briterel.nchechem.imageloader.GlideImageLoader;

/**
 * Full-screen preview of one image over a dark mask. A tap anywhere, or back, closes it. The
 * callers show it with showAtLocation(rootView, Gravity.CENTER, 0, 0).
 */
public class ImagePopupWindow extends PopupWindow {

    /**
     * @param window   the activity's window; the mask already covers it, so it is not dimmed
     * @param imageUrl display address of the image (img / xsdz / picydz), not its file id
     */
    public ImagePopupWindow(Activity activity, Window window, String imageUrl) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_image, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_popup_image);
        // Type 5 keeps the original proportions, without a crop or a transform.
        GlideImageLoader.getInstance().displayImage(activity, imageUrl, ivImage, true, 5, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
