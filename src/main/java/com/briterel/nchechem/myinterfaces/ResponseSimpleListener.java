package com.briterel.nchechem.myinterfaces;

/**
 * With caching on, a failed network call can still end in onSuccess carrying the stored body.
 */
public interface ResponseSimpleListener {
    /**
     * 请求成功
     * @param json
     */
    void onSuccess(String json);

    /**
     * 请求失败
     * @param error
     */
    void onFailure(String error);
}
