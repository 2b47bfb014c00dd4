/*
 * Bitmap helpers: scaling to a given size, cutting the centred circle out of a picture, and a
 * blur. The blur is two passes of one sliding-window average, each pass transposing its output so
 * the second pass works on columns.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDApplication;

/**
 * Picture effects for the head photo: scaling, a round cut and a blurred background.
 */
public class ImageXfermode {
	/** 模糊半径（像素） */
	private static final int BLUR_RADIUS = 8;

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		// Aspect is not kept: 200×100 scaled to 50×50 is squashed.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * The largest centred circle of the picture; outside it is transparent.
	 */
	public static Bitmap GetRoundedBitmap(Bitmap bitmap) {
		// For 300×200, size is 200, left is 50 and top 0, so columns 50 to 249 are kept.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the picture only where the circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * A box blur, run across and then down, as a BitmapDrawable.
	 */
	public static Drawable BoxBlurFilter(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		bitmap.getPixels(in, 0, width, 0, 0, width, height);
		blur(in, out, width, height, BLUR_RADIUS);
		// The second call reads the transposed result and transposes back, so in ends in the
		// original row layout.
		blur(out, in, height, width, BLUR_RADIUS);
		Bitmap blurred = Bitmap.createBitmap(in, width, height, Bitmap.Config.ARGB_8888);
		return new BitmapDrawable(SCSDApplication.getAppContext().getResources(), blurred);
	}

	/**
	 * Blurs each row of in and writes it transposed into out, so two calls blur both ways.
	 */
	private static void blur(int[] in, int[] out, int width, int height, int radius) {
		// 17 pixels for radius 8; edge pixels repeat through clamp.
		int count = radius * 2 + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = in[row + clamp(i, width)];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < width; x++) {
				// Integer division truncates; the write at x*height+y transposes.
				out[x * height + y] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
				// Slides the window for x+1: adds the pixel entering at x+radius+1 and drops the
				// one leaving at x−radius.
				int add = in[row + clamp(x + radius + 1, width)];
				int sub = in[row + clamp(x - radius, width)];
				a += (add >>> 24) - (sub >>> 24);
				r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
				g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
				b += (add & 0xff) - (sub & 0xff);
			}
		}
	}

	private static int clamp(int i, int size) {
		return i < 0 ? 0 : i >= size ? size - 1 : i;
	}
}
