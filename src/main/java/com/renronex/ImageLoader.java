package com.renronex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from the server in image views, fetched on worker threads and kept in memory
 * for every loader of the process.
 */
public class ImageLoader {
	/**
	 * The limit is counted in bytes through sizeOf, one eighth of the heap; a 256 MB heap gives 32
	 * MB. The cache is shared by every loader.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/**
	 * At most three fetches run at once; the rest wait in the queue.
	 */
	private static final ExecutorService workers = Executors.newFixedThreadPool(3);
	private final Handler ui = new Handler(Looper.getMainLooper());
	/**
	 * The url each view shows last, so a late picture does not land in a view reused for
	 * another row.
	 */
	private final Map<ImageView, String> wanted = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
	}

	/**
	 * Shows the picture at url in imageView: at once when it is in memory, otherwise once it
	 * is fetched. A picture that can't be fetched leaves the view as it is.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// This is recorded before the cache check, so a hit also overrides a fetch still pending
		// for this view.
		wanted.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		workers.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap fetched = fetch(url);
				if (fetched == null)
					return;
				// The picture is cached even if the view has moved on, so the next request is
				// served from memory.
				cache.put(url, fetched);
				ui.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(wanted.get(imageView)))
							imageView.setImageBitmap(fetched);
					}
				});
			}
		});
	}

	private static Bitmap fetch(String url) {
		try {
			HttpURLConnection conn = JSONParser.open(url);
			try {
				byte[] data = JSONParser.readAll(conn.getInputStream());
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
