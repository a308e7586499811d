// Stand-in for OkGo 3 (com.lzy.okgo): only the members the app calls, over okhttp 3.14.9.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * Common part of GET and POST: the chained settings, and execute, which runs the call on okhttp
 * and posts the outcome to the callback on the main thread.
 */
public abstract class Request<R extends Request<R>> {

    /** Bodies kept for REQUEST_FAILED_READ_CACHE, by cache key, for the life of the process. */
    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected Object tag;
    protected String cacheKey;
    /** Milliseconds a cached body stays usable; -1 never expires. */
    protected long cacheTime = -1;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
        this.cacheKey = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** OkGo.cancelTag(tag) cancels every pending request made with this tag. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** Sets one header; a null key is skipped and a null value is sent empty. */
    public R headers(String key, String value) {
        if (key != null) {
            headers.set(key, value == null ? "" : value);
        }
        return self();
    }

    protected abstract String method();

    /** The body to send (null for GET); uploadProgress is reported through main. */
    protected abstract RequestBody createBody(AbsCallback<?> callback, Handler main);

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .headers(headers.build())
                    .tag(tag)
                    .method(method(), createBody(callback, main))
                    .build();
            call = OkGo.getInstance().getOkHttpClient().newCall(request);
        } catch (RuntimeException e) {
            // A url okhttp cannot parse fails like an unreachable one.
            fail(null, callback, main);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Timeouts, refused connections and cancels end here.
                fail(call, callback, main);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(call, callback, main);
                        return;
                    }
                    final T body = callback.convertResponse(response);
                    final Headers replyHeaders = response.headers();
                    if (cacheMode != CacheMode.NO_CACHE && cacheKey != null && body != null) {
                        CACHE.put(cacheKey, new CacheEntry(body, replyHeaders));
                    }
                    post(call, main, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<T>(body, replyHeaders));
                        }
                    });
                } catch (Throwable t) {
                    fail(call, callback, main);
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void fail(Call call, final AbsCallback<T> callback, Handler main) {
        if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cacheKey != null) {
            final CacheEntry entry = CACHE.get(cacheKey);
            if (entry != null && (cacheTime < 0 || System.currentTimeMillis() - entry.time < cacheTime)) {
                post(call, main, new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(new Response<T>((T) entry.body, entry.headers));
                    }
                });
                return;
            }
        }
        post(call, main, new Runnable() {
            @Override
            public void run() {
                callback.onError(new Response<T>(null, null));
            }
        });
    }

    /** Runs r on the main thread unless the call has been cancelled by then. */
    private static void post(final Call call, Handler main, final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    r.run();
                }
            }
        });
    }

    private static class CacheEntry {
        final Object body;
        final Headers headers;
        final long time = System.currentTimeMillis();

        CacheEntry(Object body, Headers headers) {
            this.body = body;
            this.headers = headers;
        }
    }
}
