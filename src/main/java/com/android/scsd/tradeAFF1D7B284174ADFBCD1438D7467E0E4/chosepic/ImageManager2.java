package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows local picture files in image views: the default picture at once, then the file decoded
 * off the main thread at about the size asked for.
 */
public class ImageManager2 {

	private static ImageManager2 sInstance;

	/**
	 * At most two files decode at once; further requests wait in the queue.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The context is not used; every caller shares one instance and its two threads.
	 */
	public static synchronized ImageManager2 from(Context context) {
		if (sInstance == null) {
			sInstance = new ImageManager2();
		}
		return sInstance;
	}

	public void displayImage(final ImageView imageView, final String path, int defaultRes, final int width,
			final int height) {
		imageView.setImageResource(defaultRes);
		// The tag marks which file the view waits for, so a recycled view drops an older answer.
		imageView.setTag(path);
		if (path == null) {
			return;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, width, height);
				// A file that cannot be decoded leaves the default picture in place.
				if (bitmap != null) {
					// Views may only be touched on the main thread, hence the post.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (path.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			}
		});
	}

	private static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the picture size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the halved picture still covers the asked size. For example,
		// 4000x3000 asked at 100x100 stops at 16 and decodes about 250x188.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
