package com.briterel.nchechem.myinterfaces;

import okhttp3.Headers;

/**
 * Gives callers the body together with the response headers in one callback.
 */
public interface ResponseSimpleHeaderListener {
    /**
     * 请求成功
     * @param json
     * @param headers
     */
    void onSuccess(String json , Headers headers);

    /**
     * 请求失败
     * @param error
     */
    void onFailure(String error);
}
