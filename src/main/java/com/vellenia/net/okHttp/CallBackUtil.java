package com.vellenia.net.okHttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.vellenia.net.bean.ReBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of one OkhttpUtil request. The reply is read on the network thread; onResponse, onFailure and
 * onProgress run on the main thread.
 */
public abstract class CallBackUtil<T> {

    /** Upload progress: the share sent (0 to 1) of total bytes. */
    public void onProgress(float progress, long total) {
    }

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /** Reads the reply into T, on the network thread. */
    protected abstract T onParseResponse(Call call, Response response) throws Exception;

    void onError(final Call call, final Exception e) {
        post(() -> onFailure(call, e));
    }

    void onSeccess(Call call, Response response) {
        final T result;
        try {
            result = onParseResponse(call, response);
        } catch (Exception e) {
            onError(call, e);
            return;
        }
        post(() -> onResponse(result));
    }

    void onProgressAsync(final float progress, final long total) {
        post(() -> onProgress(progress, total));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The reply itself, its body already read so that the main thread can take it. */
    public abstract static class CallBackDefault extends CallBackUtil<Response> {
        @Override
        protected Response onParseResponse(Call call, Response response) throws IOException {
            try (ResponseBody body = response.body()) {
                MediaType type = body == null ? null : body.contentType();
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                return response.newBuilder().body(ResponseBody.create(bytes, type)).build();
            }
        }
    }

    /** The reply's body as a JSON object; a body that is not one is a failure. */
    public abstract static class CallBackJsonOnject extends CallBackUtil<JsonObject> {
        @Override
        protected JsonObject onParseResponse(Call call, Response response) throws IOException {
            try (ResponseBody body = response.body()) {
                JsonObject json = ReBean.getDateGson().fromJson(body == null ? "" : body.string(), JsonObject.class);
                if (json == null) {
                    throw new IOException("Empty reply, HTTP " + response.code());
                }
                return json;
            }
        }
    }
}
