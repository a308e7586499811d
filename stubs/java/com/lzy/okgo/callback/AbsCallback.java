// Stand-in for OkGo 3 (com.lzy.okgo): only the members the app calls, over okhttp 3.14.9.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Base of the callbacks given to execute. convertResponse runs on an okhttp worker thread; every
 * other method is called on the Android main thread. Requests cancelled by tag get no callback.
 */
public abstract class AbsCallback<T> {

    /** The reply was 2xx and convertResponse turned it into the body. */
    public abstract void onSuccess(Response<T> response);

    /** The network failed and an unexpired cached body was found (REQUEST_FAILED_READ_CACHE). */
    public void onCacheSuccess(Response<T> response) {
    }

    /** Network failure, timeout, non-2xx reply, bad url or a failed conversion. */
    public void onError(Response<T> response) {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Reads the reply body; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
