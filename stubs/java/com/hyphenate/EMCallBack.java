// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate): only the members the app calls.
package com.hyphenate;

/**
 * Result of an asynchronous chat call (login, logout).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
