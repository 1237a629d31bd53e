/*
 * Fetches bitmaps in stages. getBitmapFromMemory reads the shared soft-reference map.
 * getBitmapFromUrl tries a file in cachedDir when cache2File is on and otherwise downloads over
 * HTTP. It writes a new download back to that file and, if asked, puts the bitmap in the map. The
 * map belongs to the caller and is locked on itself for every read and write, so other users of
 * the map must lock the same object.
 */
package com.vellenia.net.loadImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Loads bitmaps by URL for AsyncImageLoader: from the memory cache it is given, from its folder when
 * file caching is on, else from the network.
 */
public class LoaderImpl {

    /**
     * Soft references let the system reclaim bitmaps when memory runs low, after which the entry
     * reads as null.
     */
    private final Map<String, SoftReference<Bitmap>> imageCache;
    private boolean cache2File;
    private String cachedDir;

    public LoaderImpl(Map<String, SoftReference<Bitmap>> imageCache) {
        this.imageCache = imageCache;
    }

    public void setCache2File(boolean cache2File) {
        this.cache2File = cache2File;
    }

    public void setCachedDir(String cachedDir) {
        this.cachedDir = cachedDir;
    }

    public Bitmap getBitmapFromMemory(String url) {
        synchronized (imageCache) {
            SoftReference<Bitmap> ref = imageCache.get(url);
            // A key whose bitmap was collected gives null, the same as a missing key, so the
            // caller must reload it.
            return ref == null ? null : ref.get();
        }
    }

    /** The bitmap at url, null when it can't be had; blocks, so call it off the main thread. */
    public Bitmap getBitmapFromUrl(String url, boolean cache2Memory) {
        // The file name is the URL's hashCode in hex: a hash of 255 gives img_ff. With no
        // cachedDir there is no file and only the network is used.
        File file = cachedDir == null ? null : new File(cachedDir, "img_" + Integer.toHexString(url.hashCode()));
        Bitmap bitmap = null;
        if (cache2File && file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap == null) {
            byte[] bytes = download(url);
            if (bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Only bytes that decode to a bitmap are written, so the file cache holds images
                // only.
                if (bitmap != null && cache2File && file != null) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (bitmap != null && cache2Memory) {
            synchronized (imageCache) {
                imageCache.put(url, new SoftReference<>(bitmap));
            }
        }
        return bitmap;
    }

    private static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200 to 299 gives null without reading an error body.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int len; (len = in.read(buf)) != -1; ) {
                    out.write(buf, 0, len);
                }
                return out.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early null return and exceptions.
                connection.disconnect();
            }
        }
    }
}
