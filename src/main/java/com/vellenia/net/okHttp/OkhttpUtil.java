/*
 * Builds every request in okHttpRequest, which the short get, post and put helpers call with the
 * arguments they don't use set to null. GET puts params in the URL. Other methods choose a
 * multipart, JSON or form body, in that order. All calls go through one lazily made client with
 * fixed timeouts. The reply reaches the CallBackUtil on OkHttp's worker thread. With no callback,
 * the response is closed so its connection is freed.
 */
package com.vellenia.net.okHttp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the backend's requests on one client that carries SessionCodeInterceptor, and answers through
 * a CallBackUtil (none: the reply is dropped). Null parameter values are left out.
 */
public class OkhttpUtil {

    /**
     * Used for every JSON body; its charset makes OkHttp encode the string as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build only one client; every request then shares
     * its connection pool, threads and interceptor.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new SessionCodeInterceptor())
                    .build();
        }
        return client;
    }

    public static void okHttpGet(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil callBack) {
        okHttpRequest("GET", url, null, null, null, null, null, null, params, headers, callBack);
    }

    /** A form post. */
    public static void okHttpPost(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil callBack) {
        okHttpRequest("POST", url, null, null, null, null, null, null, params, headers, callBack);
    }

    public static void okHttpPostJson(String url, String json, Map<String, String> headers, CallBackUtil callBack) {
        okHttpRequest("POST", url, json, null, null, null, null, null, null, headers, callBack);
    }

    /** A form put. */
    public static void okHttpPut(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil callBack) {
        okHttpRequest("PUT", url, null, null, null, null, null, null, params, headers, callBack);
    }

    /**
     * Overloads the form put by the type of its second argument, so a literal null there is
     * ambiguous to the compiler and needs a cast.
     */
    public static void okHttpPut(String url, String json, Map<String, String> headers, CallBackUtil callBack) {
        okHttpRequest("PUT", url, json, null, null, null, null, null, null, headers, callBack);
    }

    /**
     * Any request. GET sends params in the query. Otherwise files make a multipart body (singleFile
     * and fileList under fileKey, fileMap under its keys, all of mediaType, params as fields, upload
     * progress reported), else jsonData a JSON body, else params a form.
     */
    public static void okHttpRequest(String method, String url, String jsonData, File singleFile, List<File> fileList,
                                     String fileKey, Map<String, File> fileMap, String mediaType,
                                     Map<String, String> params, Map<String, String> headers, final CallBackUtil callBack) {
        Request.Builder builder = new Request.Builder();
        // The method is compared without regard to case and upper-cased below for the other
        // methods, so "post" works as well as "POST".
        if ("GET".equalsIgnoreCase(method)) {
            // HttpUrl.get throws IllegalArgumentException on a URL it can't parse, on the caller's
            // thread and before anything is sent.
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    if (p.getValue() != null) {
                        httpUrl.addQueryParameter(p.getKey(), p.getValue());
                    }
                }
            }
            // For GET, jsonData, the files and mediaType are ignored.
            builder.url(httpUrl.build()).get();
        } else {
            // singleFile comes first, then fileList in order, and all of them go under the same
            // fileKey.
            List<File> files = new ArrayList<>();
            if (singleFile != null) {
                files.add(singleFile);
            }
            if (fileList != null) {
                files.addAll(fileList);
            }
            RequestBody body;
            // A non-empty fileMap alone is enough to choose multipart, even when there are no
            // other files.
            if (!files.isEmpty() || (fileMap != null && !fileMap.isEmpty())) {
                // One media type serves every file part; null falls back to
                // application/octet-stream.
                MediaType type = MediaType.parse(mediaType == null ? "application/octet-stream" : mediaType);
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, String> p : params.entrySet()) {
                        if (p.getValue() != null) {
                            multipart.addFormDataPart(p.getKey(), p.getValue());
                        }
                    }
                }
                for (File file : files) {
                    // Each part uses the file's own name as its filename.
                    multipart.addFormDataPart(fileKey, file.getName(), RequestBody.create(file, type));
                }
                if (fileMap != null) {
                    for (Map.Entry<String, File> f : fileMap.entrySet()) {
                        multipart.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(f.getValue(), type));
                    }
                }
                // Upload progress is reported only for multipart bodies that have a callback; JSON
                // and form bodies are sent without it.
                body = callBack == null ? multipart.build() : new ProgressBody(multipart.build(), callBack);
            } else if (jsonData != null) {
                // jsonData takes precedence over params, which are then not sent.
                body = RequestBody.create(jsonData, JSON);
            } else {
                // With no params the form is empty but is still sent, because OkHttp requires a
                // body for POST and PUT.
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> p : params.entrySet()) {
                        if (p.getValue() != null) {
                            form.add(p.getKey(), p.getValue());
                        }
                    }
                }
                body = form.build();
            }
            builder.url(url).method(method.toUpperCase(), body);
        }
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // addHeader adds rather than replaces, so a name that is set elsewhere as well
                // goes out twice.
                builder.addHeader(h.getKey(), h.getValue());
            }
        }
        // enqueue returns at once, and both answers below run on an OkHttp worker thread.
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callBack != null) {
                    // The response goes to the callback, which reads it; the callback is where
                    // parsing and the hop to the main thread happen.
                    callBack.onSeccess(call, response);
                } else {
                    // Closed so that the connection goes back to the pool when nobody reads the
                    // reply.
                    response.close();
                }
            }
        });
    }

    /** A request body that reports how much of it has been written. */
    private static class ProgressBody extends RequestBody {
        /**
         * The wrapped multipart body. Its type and length are passed straight through, so the
         * boundary and Content-Length don't change.
         */
        private final RequestBody body;
        private final CallBackUtil callBack;

        ProgressBody(RequestBody body, CallBackUtil callBack) {
            this.body = body;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length can be -1 when it is unknown, and progress then stays at 0.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Posts to the main thread once for each chunk written: 16384 of 65536 bytes
                    // gives 0.25.
                    callBack.onProgressAsync(total > 0 ? (float) written / total : 0f, total);
                }
            });
            body.writeTo(counting);
            // Flushing pushes the last buffered bytes through the counting sink before writeTo
            // returns, so the final progress reaches 1.
            counting.flush();
        }
    }
}
