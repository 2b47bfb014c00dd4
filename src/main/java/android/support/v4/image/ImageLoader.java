package android.support.v4.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.image.a.a.DiskLruCache;
import android.support.v4.image.a.a.Editor;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads pictures from the network into ImageViews: downloads run off the main thread, the
 * downloaded files stay in a disk cache shared by all loaders, and the pictures shown stay
 * in this loader's memory cache. Every loaded picture passes through processBitmap, with null
 * when it could not be loaded.
 */
public class ImageLoader {
	/**
	 * Ten MiB, shared by every loader, since the disk cache is one static instance.
	 */
	private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;
	/**
	 * One pool for all loaders, so at most three pictures load at once; daemon threads never keep
	 * the JVM alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	});
	private static DiskLruCache sDiskCache;
	private static File sDiskCacheDir;

	private final Context mContext;
	/** The picture shown while loading, 0 for none. */
	private final int mLoadingImage;
	/** Pictures are decoded at about this many pixels a side. */
	private final int mImageSize;
	/**
	 * Sized in KB: one sixteenth of the heap, e.g. 256 MB gives 16384 KB.
	 */
	private final LruCache<String, Bitmap> mMemoryCache;
	/** The picture each view waits for, so a recycled row shows only its latest one. */
	private final Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * @param loadingImageOrSize a drawable resource to show while loading (pictures are then
	 *            decoded at screen width), or else the size in pixels to decode pictures at
	 */
	public ImageLoader(Context context, int loadingImageOrSize) {
		mContext = context.getApplicationContext();
		// Resource ids carry their package in the top byte; sizes don't.
		if ((loadingImageOrSize >>> 24) != 0) {
			mLoadingImage = loadingImageOrSize;
			mImageSize = context.getResources().getDisplayMetrics().widthPixels;
		} else {
			mLoadingImage = 0;
			mImageSize = loadingImageOrSize;
		}
		mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 16)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The +1 makes every picture count at least 1 KB; e.g. 100 x 100 ARGB_8888 is
				// 40000 bytes, so 39 + 1 = 40.
				return bitmap.getByteCount() / 1024 + 1;
			}
		};
	}

	public void loadImage(String url, ImageView imageView) {
		loadImage(url, null, imageView);
	}

	/**
	 * @param key keeps processed variants of the same picture apart, e.g. "user" and "blur"
	 */
	public void loadImage(final String url, String key, final ImageView imageView) {
		// Without a key the URL alone is the cache key, so all variants of a URL need a key to
		// stay apart.
		final String cacheKey = key == null ? url : url + "#" + key;
		Bitmap cached = mMemoryCache.get(cacheKey);
		if (cached != null) {
			// A load still running for this view's earlier picture must not replace the cached one
			// set here.
			mRequests.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		// Recorded before the task starts, so a later call for the same view overrides this one.
		mRequests.put(imageView, cacheKey);
		if (mLoadingImage != 0) {
			imageView.setImageResource(mLoadingImage);
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				File file = fetch(url);
				Bitmap bitmap = file == null ? null : decodeBitmapFromFile(file.getPath(), mImageSize, mImageSize);
				final Bitmap result = processBitmap(bitmap);
				if (bitmap != null && result != null) {
					mMemoryCache.put(cacheKey, result);
				}
				// Views and mRequests are touched only on the main thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Skips a view that has since asked for another picture or been given a
						// cached one.
						if (cacheKey.equals(mRequests.get(imageView))) {
							mRequests.remove(imageView);
							if (result != null) {
								imageView.setImageBitmap(result);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Called off the main thread on every loaded picture, with null when loading failed; what it
	 * returns is shown (null shows nothing new).
	 */
	public Bitmap processBitmap(Bitmap bitmap) {
		return bitmap;
	}

	/**
	 * Decodes a picture file scaled down by a power of two while it stays at least w x h.
	 */
	public Bitmap decodeBitmapFromFile(String path, int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// E.g. 4000 x 3000 at 720 x 720: 2 gives 2000 x 1500, 4 gives 1000 x 750, 8 would be 500
		// wide, so 4. A w or h of 0 or less decodes at full size.
		while (w > 0 && h > 0 && options.outWidth / (sampleSize * 2) >= w && options.outHeight / (sampleSize * 2) >= h) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The picture's file in the disk cache, downloaded first when it isn't there; null when it
	 * can't be had.
	 */
	private File fetch(String url) {
		// The MD5 hex key has no spaces, which the journal's space-split lines need.
		String key = md5(String.valueOf(url));
		DiskLruCache cache = getDiskCache(mContext);
		if (cache == null) {
			return null;
		}
		// One download a picture, however many views ask for it at once.
		synchronized (key.intern()) {
			File file = cache.get(key);
			if (file != null) {
				return file;
			}
			Editor editor = null;
			try {
				editor = cache.edit(key);
				if (editor == null) {
					// Another edit of the key is running; the view gets null.
					return null;
				}
				download(url, editor.getFile(0));
				// Committed only after the whole body is written; a failure aborts instead and
				// leaves no half file.
				editor.commit();
				// Can be null when the commit's trim already evicted this entry.
				return cache.get(key);
			} catch (IOException e) {
				if (editor != null) {
					try {
						editor.abort();
					} catch (IOException ignored) {
						// the entry is dropped anyway
					}
				}
				return null;
			}
		}
	}

	private static void download(String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		try {
			int code = connection.getResponseCode();
			// Only 2xx bodies are stored, so error pages never enter the cache.
			if (code < 200 || code > 299) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/** The disk cache in the app's cache dir, opened again when that dir changes. */
	private static synchronized DiskLruCache getDiskCache(Context context) {
		File dir = new File(context.getCacheDir(), "images");
		// A failed open leaves null, so the next call tries again.
		if (sDiskCache == null || !dir.equals(sDiskCacheDir)) {
			try {
				sDiskCacheDir = dir;
				sDiskCache = DiskLruCache.open(dir, DISK_CACHE_SIZE);
			} catch (IOException e) {
				sDiskCache = null;
			}
		}
		return sDiskCache;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Fallback key is the decimal hashCode, possibly negative.
			return String.valueOf(text.hashCode());
		}
	}
}
