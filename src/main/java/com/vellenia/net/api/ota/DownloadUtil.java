/*
 * Starts one asynchronous GET per download call on a single shared client and streams the body
 * into destFileDir/destFileName, making the folder as needed. Progress is reported while the file
 * is written. Each call then ends in either success or failure. A failed HTTP status or a missing
 * body counts as a failure.
 */
package com.vellenia.net.api.ota;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder, on a plain client (no backend headers, the body is not JSON). The
 * listener hears on the network thread.
 */
public class DownloadUtil {

    /**
     * Made on the first get() and kept for the process; the synchronized getter stops two threads
     * from each making one.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, String destFileDir, String destFileName, final OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(destFileDir);
                File file = new File(dir, destFileName);
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException, so it reaches onDownloadFailed
                    // through the same catch as read and write errors.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    // The mkdirs result is not checked; a folder that can't be made shows up as
                    // the FileNotFoundException from FileOutputStream, which the catch handles.
                    dir.mkdirs();
                    // This is -1 when the server sends no length; progress is then skipped rather
                    // than divided by zero or a negative.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int len; (len = in.read(buf)) != -1; ) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Multiplying before dividing keeps whole percents in long math:
                                // 4096 of 8192 bytes gives 4096*100/8192 = 50.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only after both streams are closed, so the file is complete when the
                // listener gets it.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** Percent downloaded, 0 to 100. */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
