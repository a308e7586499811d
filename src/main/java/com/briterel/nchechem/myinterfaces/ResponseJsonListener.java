package com.briterel.nchechem.myinterfaces;

/**
 * Like ResponseSimpleListener, but tokenFail carries the expired-token case apart from other
 * failures.
 */
public interface ResponseJsonListener {
    /**
     * 请求成功
     *
     * @param json
     */
    void onSuccess(String json);

    /**
     * token失效
     *
     * @param json
     */
    void tokenFail(String json);

    /**
     * 请求失败
     *
     * @param error
     */
    void onFailure(String error);
}
