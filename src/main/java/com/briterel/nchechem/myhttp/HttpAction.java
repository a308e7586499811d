/*
 * Declares the app's HTTP operations: cancelling by Context, image upload with progress, POST and
 * GET calls with or without extra headers, and file download. No method returns a value; results
 * come back through the listener given as the last argument, and its type decides which extra
 * callbacks the caller receives, such as progress, login, response headers or a downloaded File.
 */
package com.briterel.nchechem.myhttp;

import android.content.Context;

import com.briterel.nchechem.myinterfaces.ResponseFileListener;
import com.briterel.nchechem.myinterfaces.ResponseLoginListener;
import com.briterel.nchechem.myinterfaces.ResponseProgressListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleHeaderListener;
import com.briterel.nchechem.myinterfaces.ResponseSimpleListener;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface HttpAction {

    /**
     * 取消网络请求
     */
    void cancelHttp(Context context);

    /**
     * 上传图片
     */
    void postImage(Context context, String url, Map<String, String> headers, Map<String, String> params, String Key, List<File> file, ResponseProgressListener responseProgressListener);

    void do_post_token(Context context, String url, Map<String, String> headers, String params, boolean shouldCache, ResponseLoginListener responseLoginListener);

    /**
     * The listener also receives the response headers along with the body.
     */
    void do_post_headers(Context context, String url, String params, boolean shouldCache, ResponseSimpleHeaderListener responseSimpleHeaderListener);

    void post_Action(Context context, String url, String params, boolean shouldCache, ResponseSimpleListener responseSimpleListener);

    void get_Action(Context context, String url, boolean shouldCache, ResponseSimpleListener responseSimpleListener);

    /**
     * A GET with caller-supplied headers whose listener adds an onLogin callback.
     */
    void get_Action_token(Context context, String url, Map<String, String> headers, boolean shouldCache, ResponseLoginListener responseLoginListener);

    void get_Action_Headers_city(Context context, String url, Map<String, String> headers, boolean shouldCache, ResponseSimpleListener responseSimpleListener);

    void downloadFile(Context context, String url, boolean shouldCache, String fileDir, String fileName, ResponseFileListener responseFileListener);

}
