/*
 * Loads bitmaps off the main thread and hands each result to callbacks on the main thread.
 * downloadImage registers the caller's callback under the URL string it was given. A "/data/user"
 * path is decoded at once; any other URL is resolved against the base file URL, served from the
 * memory cache if present, or else fetched by a three-thread pool through the shared LoaderImpl.
 * The pool, the in-flight URL set and the soft-reference cache are static, so all instances share
 * them. Every callback registered for a URL is notified on each delivery until removeCallback
 * drops it.
 */
package com.vellenia.net.loadImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellenia.net.LocationData;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncImageLoader {
	public interface ImageCallback {
		void onImageLoaded(Bitmap bitmap, String imageUrl);
	}

	/**
	 * Resolved URLs whose fetch is running; an entry is added before submit and removed on the
	 * main thread after callbacks run.
	 */
	private static HashSet<String> sDownloadingSet = new HashSet<>();

	/**
	 * Soft references let the VM reclaim bitmaps under memory pressure; LoaderImpl fills this map
	 * and getBitmapFromMemory reads it.
	 */
	private static Map<String, SoftReference<Bitmap>> sImageCache = new HashMap<>();
	private static LoaderImpl impl = new LoaderImpl(sImageCache);

	private static ExecutorService sExecutorService;

	/**
	 * Keyed by the caller's fileUrl, not the resolved URL, so posted results look up callbacks
	 * with the same string the caller passed.
	 */
	private Map<String, Set<ImageCallback>> urlCallbackMap = new HashMap<>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The constructor calls this, but a caller that shuts the pool down must call it again before
	 * the next fetch, since submit needs a live pool.
	 */
	public static void startThreadPoolIfNecessary() {
		if (sExecutorService == null || sExecutorService.isShutdown()
				|| sExecutorService.isTerminated()) {
			sExecutorService = Executors.newFixedThreadPool(3);
		}
	}

	private AsyncImageLoader(Context context) {
		startThreadPoolIfNecessary();

		String cachedDir = context.getCacheDir().getAbsolutePath();

		setCachedDir(cachedDir);
	}

	static AsyncImageLoader asyncImageLoader;

	/**
	 * The first context fixes the cache directory; contexts passed on later calls are ignored.
	 */
	public static AsyncImageLoader getInstance(Context context) {
		if (asyncImageLoader == null) {
			asyncImageLoader = new AsyncImageLoader(context);
		}
		return asyncImageLoader;
	}

	public void setCache2File(boolean bl) {
		impl.setCache2File(bl);
	}

	public void setCachedDir(String dir) {
		impl.setCachedDir(dir);
	}

	public void downloadImage(final String fileUrl, final ImageCallback callback) {
		downloadImage(fileUrl, true, callback);
	}

	/**
	 * Only removes the callback; an empty set stays in the map.
	 */
	public void removeCallback(String fileUrl, final ImageCallback callback) {

		Set<ImageCallback> set = urlCallbackMap.get(fileUrl);
		if (set != null) {
			set.remove(callback);
		}

	}

	public void downloadImage(final String fileUrl, final boolean cache2Memory,
			final ImageCallback callback) {

		if (fileUrl == null)
			return;

		Set<ImageCallback> set = urlCallbackMap.get(fileUrl);
		if (set == null) {
			set = new HashSet<>();
			urlCallbackMap.put(fileUrl, set);
		}

		// preloading passes no callback
		if (callback != null) {
			set.add(callback);
		}

		// Local files are decoded on the calling thread and skip both the cache and the in-flight
		// check; decodeFile yields null if the file can't be decoded, and callbacks receive that
		// null.
		if (fileUrl.startsWith("/data/user")) {

			final Bitmap bitmap = BitmapFactory.decodeFile(fileUrl);
			handler.post(new Runnable() {
				@Override
				public void run() {
					Set<ImageCallback> set = urlCallbackMap.get(fileUrl);
					if (set != null) {
						for (ImageCallback imageCallback : set) {
							imageCallback.onImageLoaded(bitmap, fileUrl);
						}
					}
				}
			});
			return;
		}

		final String url = fileUrl.toUpperCase(Locale.ROOT).startsWith("HTTP") ? fileUrl
				: LocationData.getFILE_BASE_URL() + fileUrl;
		// The callback was already added above, so when its fileUrl matches the running fetch it
		// still receives that result.
		if (sDownloadingSet.contains(url)) {
			Log.i("AsyncImageLoader", "###该图片正在下载，不能重复下载！");
			return;
		}

		// A memory hit is delivered synchronously on the calling thread rather than posted.
		Bitmap bitmap = impl.getBitmapFromMemory(url);
		if (bitmap != null) {
			Set<ImageCallback> imageCallbackSet = urlCallbackMap.get(fileUrl);
			if (imageCallbackSet != null) {
				for (ImageCallback imageCallback1 : imageCallbackSet) {
					imageCallback1.onImageLoaded(bitmap, fileUrl);
				}
			}
			return;
		}

		sDownloadingSet.add(url);
		final String finalUrl = url;
		sExecutorService.submit(new Runnable() {
			@Override
			public void run() {

				final Bitmap bitmap = impl.getBitmapFromUrl(finalUrl, cache2Memory);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Set<ImageCallback> set = urlCallbackMap.get(fileUrl);
						if (set != null) {
							for (ImageCallback imageCallback : set) {
								imageCallback.onImageLoaded(bitmap, fileUrl);
							}
						}
						sDownloadingSet.remove(finalUrl);
					}
				});
			}
		});
	}

	/**
	 * Unlike downloadImage, the URL is used as given with no base prefix or local-path branch, and
	 * only this one callback is notified.
	 */
	public void downloadImagePortrait(final String url, final boolean cache2Memory, final ImageCallback callback) {

		if (sDownloadingSet.contains(url)) {
			Log.i("AsyncImageLoader", "###该图片正在下载，不能重复下载！");
			return;
		}

		Bitmap bitmap = impl.getBitmapFromMemory(url);
		if (bitmap != null) {
			if (callback != null) {
				callback.onImageLoaded(bitmap, url);
			}
			return;
		}

		sDownloadingSet.add(url);
		sExecutorService.submit(new Runnable() {
			@Override
			public void run() {

				final Bitmap bitmap = impl.getBitmapFromUrl(url, cache2Memory);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onImageLoaded(bitmap, url);
						}
						sDownloadingSet.remove(url);
					}
				});
			}
		});
	}

	/**
	 * A null callback registers nothing, so this only warms the cache.
	 */
	public void preLoadNextImage(String url) {
		downloadImage(url, null);
	}
}
