package com.briterel.nchechem.myinterfaces;

/**
 * OkGoHttpManager's token requests report through onSuccess and onFailure; onLogin carries the
 * token-expired case.
 */
public interface ResponseLoginListener {
    /**
     * 请求成功
     *
     * @param json
     */
    void onSuccess(String json);

    /**
     * 请求失败
     *
     * @param error
     */
    void onFailure(String error);

    /**
     * token失效
     *
     * @param json
     */
    void onLogin(String json);
}
