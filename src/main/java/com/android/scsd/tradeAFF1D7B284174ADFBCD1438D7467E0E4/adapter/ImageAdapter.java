/*
 * Supplies picture views as wide as the screen for a Gallery, loading each picture's image from
 * its URL into a new ImageView.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.support.v4.image.ImageLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PicEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;

public class ImageAdapter extends SCSDBaseAdapter<PicEntity.PicBean> {
	private int mWidth;

	private int mHeight;

	public ImageAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
		// The screen width in pixels is read once here and used as every item's width.
		mWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		// A new view is made on every call and convertView is not used; FIT_XY stretches each
		// image to the screen width and the gallery's full height.
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new Gallery.LayoutParams(mWidth,ViewGroup.LayoutParams.MATCH_PARENT));

		PicEntity.PicBean picBean = getItem(position);
		// A null item returns an ImageView with no image loaded.
		if (picBean != null) {
			mImageLoader.loadImage(HttpUrl.getImageUrl(picBean.getImgUrl()),imageView);
		}
		return imageView;
	}
}
