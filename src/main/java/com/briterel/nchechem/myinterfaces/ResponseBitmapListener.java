package com.briterel.nchechem.myinterfaces;

import android.graphics.Bitmap;

/**
 * OkGoHttpManager.getBitmap reports here; onFailure gets a fixed text, not the server or network
 * error.
 */
public interface ResponseBitmapListener {
    /**
     * 请求成功
     *
     * @param bitmap
     */
    void onSuccess(Bitmap bitmap);

    /**
     * 请求失败
     *
     * @param error
     */
    void onFailure(String error);
}
