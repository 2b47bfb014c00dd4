/*
 * Shows each picked path as a square, centre-cropped ImageView tile. The side is fixed once in the
 * constructor and serves both as the view size and as the decode size handed to ImageManager2,
 * which shows the loading picture until the file is decoded.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.ImageManager2;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;

/**
 * The pictures picked for a new topic (local file paths), as square tiles like TopicPicAdapter's.
 */
public class TopicReplayPicAdapter extends SCSDBaseAdapter<String> {

	private int mWidth;

	public TopicReplayPicAdapter(Context context) {
		super(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The side is a quarter of the screen width less 20 dp: on a 1080 px screen at density 3
		// that is 270 − 60 = 210 px.
		mWidth = dm.widthPixels / 4 - CommUtil.dip2px(context, 20);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mWidth));
			convertView = imageView;
		} else {
			imageView = (ImageView) convertView;
		}
		String path = getItem(position);
		// A null entry starts no load and leaves the view as it is.
		if (path != null) {
			ImageManager2.from(mContext).displayImage(imageView, path, R.drawable.img_loading_default, mWidth, mWidth);
		}
		return convertView;
	}
}
