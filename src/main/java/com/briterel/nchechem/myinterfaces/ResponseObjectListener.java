package com.briterel.nchechem.myinterfaces;

/**
 * Same shape as ResponseJsonListener, but with untyped payloads that callers must cast.
 */
public interface ResponseObjectListener {
    /**
     * 请求成功
     *
     * @param object
     */
    void onSuccess(Object object);

    /**
     * token失效
     *
     * @param st
     */
    void tokenFail(String st);

    /**
     * 请求失败
     *
     * @param object
     */
    void onFailure(Object object);
}
