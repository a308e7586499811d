// Stand-in for OkGo 3 (com.lzy.okgo): only the members the app calls, over okhttp 3.14.9.
package com.lzy.okgo.model;

import okhttp3.Headers;

/**
 * What a callback receives: the converted body (null on error) and the reply headers (null when
 * no reply arrived).
 */
public class Response<T> {

    private final T body;
    private final Headers headers;

    public Response(T body, Headers headers) {
        this.body = body;
        this.headers = headers;
    }

    public T body() {
        return body;
    }

    public Headers headers() {
        return headers;
    }
}
