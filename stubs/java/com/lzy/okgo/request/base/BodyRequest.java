// Stand-in for OkGo 3 (com.lzy.okgo): only the members the app calls, over okhttp 3.14.9.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request with a body: a JSON text (upJson), or the params, sent as multipart form data when
 * files were added and as a url-encoded form otherwise.
 */
public abstract class BodyRequest<R extends BodyRequest<R>> extends Request<R> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    protected String json;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, List<File>> files = new LinkedHashMap<>();

    protected BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Adds form fields; entries with a null value are left out. */
    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                this.params.put(e.getKey(), e.getValue());
            }
        }
        return self();
    }

    /** Sends json as the whole body (application/json); params and files are then ignored. */
    public R upJson(String json) {
        this.json = json;
        return self();
    }

    /** Adds files, all as multipart parts named key. */
    public R addFileParams(String key, List<File> files) {
        List<File> list = this.files.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.files.put(key, list);
        }
        list.addAll(files);
        return self();
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected RequestBody createBody(AbsCallback<?> callback, Handler main) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File file : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = type != null ? MediaType.parse(type) : OCTET;
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.add(e.getKey(), e.getValue());
            }
            body = builder.build();
        }
        return new ProgressBody(body, callback, main);
    }

    /**
     * Passes the body through unchanged while counting the bytes written, and posts
     * uploadProgress to the main thread (at most every 100 ms, and once at the end).
     */
    private static class ProgressBody extends RequestBody {

        private final RequestBody delegate;
        private final AbsCallback<?> callback;
        private final Handler main;

        ProgressBody(RequestBody delegate, AbsCallback<?> callback, Handler main) {
            this.delegate = delegate;
            this.callback = callback;
            this.main = main;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastPost;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    // Upload progress is posted at most once every 100 ms, plus once when the last
                    // byte is written; OkGo's own upload body spaces its reports by
                    // OkGo.REFRESH_TIME instead of a fixed interval.
                    if (written == total || now - lastPost >= 100) {
                        lastPost = now;
                        final Progress progress = new Progress(written, total, start);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(progress);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
