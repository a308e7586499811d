/*
 * Wraps OkGo HTTP calls behind one shared instance, turning GET, JSON POST, multipart upload, file
 * download and bitmap requests into calls on the project's listener interfaces. Each method builds
 * a request tagged with the caller's Context, runs it asynchronously with an OkGo callback, and
 * maps the results. Network and cached successes both reach the listener's onSuccess with the
 * body. Any error reaches onFailure with one fixed message. Upload or download progress reaches
 * inProgress. Because every request carries its Context as a tag, cancelHttp with that same
 * Context stops all of them at once.
 */
package com.briterel.nchechem.okgohttp;

import android.content.Context;
import android.graphics.Bitmap;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.briterel.nchechem.myinterfaces.ResponseBitmapListener;
import com.briterel.nchechem.myinterfaces.ResponseFileListener;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleHeaderListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OkGoHttpManager {

    /**
     * Shared manager, created by getInstance on its first call and returned by every later call.
     */
    private static OkGoHttpManager instance;

    /**
     * Creates the instance lazily when the field is still null; otherwise it hands back the
     * existing object.
     */
    public static OkGoHttpManager getInstance() {
        if (instance == null) {
            instance = new OkGoHttpManager();
        }
        return instance;
    }

    /**
     * 取消访问请求
     *
     * @param mActivity
     */
    public void cancelHttp(Context mActivity) {
        // Cancels every pending request tagged with this Context; all methods here tag their
        // requests with the Context they receive, so passing the same one stops them all.
        OkGo.getInstance().cancelTag(mActivity);
    }


    /**
     * 带headers规则的get请求
     *
     * @param mActivity
     * @param url
     * @param headers
     * @param isCache
     * @param responseSimpleListener
     */
    public void doGetHeaders(Context mActivity, String url, Map<String, String> headers, boolean isCache, final ResponseSimpleListener responseSimpleListener) {
        // Only two entries of the headers map are read: headers.get("key") becomes the header name
        // and headers.get("value") its value, so {"key":"Authorization","value":"abc"} sends the
        // single header Authorization: abc and any other entries are ignored. A null map throws
        // NullPointerException. The cache key is the URL alone, so calls to one URL share a cache
        // entry whatever header they send.
        GetRequest request = OkGo.get(url)
                .tag(mActivity)
                .cacheKey(url)
                .cacheTime(5000)
                .headers(headers.get("key"), headers.get("value"))
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                responseSimpleListener.onSuccess(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // A cached body is passed to the same onSuccess as a fresh network body, so the
                // listener cannot tell which one it got.
                super.onCacheSuccess(response);
                responseSimpleListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Whatever went wrong, the listener receives only this fixed message; the failed
                // response itself is not forwarded.
                responseSimpleListener.onFailure("请求连接服务失败");
            }
        });
    }

    /**
     * 获取返回header
     *
     * @param mActivity
     * @param url
     * @param isCache
     * @param responseSimpleHeaderListener
     */
    public void doGetHeaders(Context mActivity, String url, boolean isCache, final ResponseSimpleHeaderListener responseSimpleHeaderListener) {
        // Works like doGet but also hands over the response headers, so callers can read values
        // the server returns in them.
        GetRequest request = OkGo.get(url)
                .tag(mActivity)
                .cacheKey(url)
                .cacheTime(5000)
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                responseSimpleHeaderListener.onSuccess(response.body(), response.headers());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // On the cached path the headers come from the cached response, not from a new
                // server reply.
                responseSimpleHeaderListener.onSuccess(response.body(), response.headers());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                responseSimpleHeaderListener.onFailure("请求连接服务失败");
            }
        });
    }


    /**
     * 最基本的get请求
     *
     * @param mActivity
     * @param url
     * @param isCache
     * @param responseSimpleListener
     */
    public void doGet(Context mActivity, String url, boolean isCache, final ResponseSimpleListener responseSimpleListener) {
        // Plain GET with no extra headers; the cache key is the full URL, so URLs that differ only
        // in their query string get separate entries.
        GetRequest request = OkGo.get(url)
                .tag(mActivity)
                .cacheKey(url)
                .cacheTime(5000)
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                responseSimpleListener.onSuccess(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                responseSimpleListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                responseSimpleListener.onFailure("请求连接服务失败");
            }
        });
    }


    /**
     * 带token的get请求
     *
     * @param mActivity
     * @param url
     * @param headers
     * @param isCache
     * @param responseLoginListener
     */
    public void doGetToken(Context mActivity, String url, Map<String, String> headers, boolean isCache, final ResponseLoginListener responseLoginListener) {
        // Uses the same single-header rule as the header GET above; it differs only in reporting
        // to a ResponseLoginListener.
        GetRequest request = OkGo.get(url)
                .tag(mActivity)
                .cacheKey(url)
                .cacheTime(5000)
                .headers(headers.get("key"), headers.get("value"))
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Of ResponseLoginListener, only onSuccess and onFailure are invoked by this
                // method; onLogin is not called here.
                responseLoginListener.onSuccess(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                responseLoginListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                responseLoginListener.onFailure("请求连接服务失败");
            }
        });
    }


    /**
     * Post请求方式
     *
     * @param mActivity
     * @param url
     * @param json
     * @param isCache
     * @param responseSimpleListener
     */
    public void doPostJson(Context mActivity, String url, String json, boolean isCache, final ResponseSimpleListener responseSimpleListener) {
        // The cache key is the URL plus the JSON body, so different bodies posted to one URL keep
        // separate cache entries.
        PostRequest request = OkGo.post(url)
                .tag(mActivity)
                .cacheKey(url + "\n" + json)
                .cacheTime(5000)
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                responseSimpleListener.onSuccess(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                responseSimpleListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                responseSimpleListener.onFailure("请求连接服务失败");
            }
        });
    }

    /**
     * post返回
     *
     * @param mActivity
     * @param url
     * @param json
     * @param isCache
     * @param responseSimpleHeaderListener
     */
    public void doPostHeaders(Context mActivity, String url, String json, boolean isCache, final ResponseSimpleHeaderListener responseSimpleHeaderListener) {
        // Posts json as the request body and keys the cache on URL plus body, like doPostJson, but
        // also passes the response headers to the listener.
        PostRequest request = OkGo.post(url)
                .tag(mActivity)
                .cacheKey(url + "\n" + json)
                .cacheTime(5000)
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The headers given here are those of the live response; onCacheSuccess below
                // passes the headers stored with the cached response.
                responseSimpleHeaderListener.onSuccess(response.body(), response.headers());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                responseSimpleHeaderListener.onSuccess(response.body(), response.headers());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                responseSimpleHeaderListener.onFailure("请求连接服务失败");
            }
        });
    }

    /**
     * 带token的post请求
     *
     * @param mActivity
     * @param url
     * @param headers
     * @param json
     * @param isCache
     * @param responseLoginListener
     */
    public void doPostToken(Context mActivity, String url, Map<String, String> headers, String json, boolean isCache, final ResponseLoginListener responseLoginListener) {
        // Same single-header rule as the other token calls, and the same URL-plus-body cache key
        // as the other POST calls.
        PostRequest request = OkGo.post(url)
                .tag(mActivity)
                .cacheKey(url + "\n" + json)
                .cacheTime(5000)
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .headers(headers.get("key"), headers.get("value"))
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                responseLoginListener.onSuccess(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                responseLoginListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                responseLoginListener.onFailure("请求连接服务失败");
            }
        });
    }


    /**
     * 图片批量上传
     *
     * @param mActivity
     * @param url
     * @param headers
     * @param params
     * @param fileKey
     * @param files
     * @param responseProgressListener
     */
    public void postImage(Context mActivity, String url, Map<String, String> headers, Map<String, String> params, String fileKey, List<File> files, final ResponseProgressListener responseProgressListener) {
        // Multipart POST: each entry of params becomes a form field and every file in files is
        // attached under the same fileKey field name. The single header is taken from the "key"
        // and "value" entries as in the other token calls. The cache mode is fixed to NO_CACHE for
        // uploads.
        PostRequest request = OkGo.post(url)
                .tag(mActivity)
                .cacheKey(url)
                .cacheMode(CacheMode.NO_CACHE)
                .headers(headers.get("key"), headers.get("value"))
                .params(params)
                .addFileParams(fileKey, files);
        // No onCacheSuccess override is needed here because the cache mode is NO_CACHE.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                responseProgressListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                responseProgressListener.onFailure("请求连接服务失败");
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // Passes on OkGo's running byte counts and speed, with progress.fraction going in
                // as the progress argument. For example, 512000 of 1024000 bytes arrives as
                // currentSize 512000 and totalSize 1024000, with the matching fraction.
                responseProgressListener.inProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
            }
        });
    }


    /**
     * 文件下载
     *
     * @param mActivity
     * @param url
     * @param isCache
     * @param fileDir
     * @param fileName
     * @param responseFileListener
     */
    public void downloadFile(Context mActivity, String url, boolean isCache, String fileDir, String fileName, final ResponseFileListener responseFileListener) {
        // Unlike the other GETs, no cacheTime is set here; only the cache mode follows isCache.
        GetRequest request = OkGo.get(url)
                .tag(mActivity)
                .cacheKey(url)
                .cacheMode(isCache ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE);
        // FileCallback writes the response body into fileName inside fileDir, and the resulting
        // File is what reaches onSuccess.
        request.execute(new FileCallback(fileDir, fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                responseFileListener.onSuccess(response.body());
            }

            @Override
            public void onCacheSuccess(Response<File> response) {
                super.onCacheSuccess(response);
                // A cached download also reaches onSuccess with the File from the cached response.
                responseFileListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                responseFileListener.onFailure("请求连接服务失败");
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // Download progress uses the same four-value mapping as the upload progress in
                // postImage.
                responseFileListener.inProgress(progress.currentSize, progress.totalSize, progress.fraction, progress.speed);
            }
        });
    }


    /**
     * 获取返回bitmap
     *
     * @param mActivity
     * @param url
     * @param responseBitmapListener
     */
    public void getBitmap(Context mActivity, String url, final ResponseBitmapListener responseBitmapListener) {
        // The cache mode is fixed to NO_CACHE whatever the caller wants; no isCache parameter is
        // offered, even though a cacheKey and cacheTime are still set.
        GetRequest request = OkGo.get(url)
                .tag(mActivity)
                .cacheKey(url)
                .cacheTime(5000)
                .cacheMode(CacheMode.NO_CACHE);
        // BitmapCallback decodes the response body into a Bitmap before onSuccess; there is no
        // cache path, and no progress is reported for this request.
        request.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                responseBitmapListener.onSuccess(response.body());
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                responseBitmapListener.onFailure("请求连接服务失败");
            }
        });
    }


}
