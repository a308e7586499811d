package com.briterel.nchechem.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.briterel.nchechem.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Image loader given to ImagePicker. The paths are local files, so nothing is written to Glide's
 * disk cache; the view's scale type decides the fit.
 */
public class PickerGlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).placeholder(R.mipmap.ic_stub).error(R.mipmap.ic_stub)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).error(R.mipmap.ic_stub)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
