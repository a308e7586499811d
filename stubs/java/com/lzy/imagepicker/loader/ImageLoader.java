// Stand-in for ImagePicker (com.lzy.imagepicker): only the members the app uses.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Loads local image files into the picker's views (the app supplies a Glide one). */
public interface ImageLoader extends java.io.Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
