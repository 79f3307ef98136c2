package com.ixlerel.dev956897.app1144504;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them in a memory cache, one loader per app.
 */
final class ImageLoader {

	private static ImageLoader instance;

	private final Context appContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single thread, so decodes finish in the order they were asked for.
	 */
	private final Executor decoder = Executors.newSingleThreadExecutor();
	private final LruCache<String, BitmapDrawable> cache;

	private ImageLoader(Context context) {
		appContext = context;
		// an eighth of the heap, counted in kilobytes
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				// Counted in kilobytes, like the limit. A 600 x 800 photo at 4 bytes a pixel costs
				// 1875.
				return value.getBitmap().getByteCount() / 1024;
			}
		};
	}

	static synchronized ImageLoader getInstance(Context context) {
		// A loader belongs to one application context. Another context replaces it, and its cache
		// goes with it.
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The cached image of the asset, or null after starting its decode; the decoded image then
	 * reaches the callback on the main thread.
	 */
	BitmapDrawable loadBitmap(final String assetPath, final ImageLoadCallback callback) {
		// Two requests for a path not yet cached each start their own decode.
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				// The cache write and the callback run on the main thread, where views may be
				// touched.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failed decode is not cached and reaches the callback as null.
						if (drawable != null) {
							cache.put(assetPath, drawable);
						}
						callback.onImageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		try {
			InputStream input = appContext.getAssets().open(assetPath);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				return bitmap != null ? new BitmapDrawable(appContext.getResources(), bitmap) : null;
			} finally {
				input.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
