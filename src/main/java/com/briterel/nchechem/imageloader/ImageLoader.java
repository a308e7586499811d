/*
 * Declares the image-loading calls the app makes, with GlideImageLoader as one implementation;
 * extending Serializable lets a loader go where a Serializable is required.
 */
package com.briterel.nchechem.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Image Loader
 */

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView, boolean isCache, int type, int status);

    void displayImageForImgCode(Context context, String path, ImageView imageView);

    void clearMemoryCache();
}
