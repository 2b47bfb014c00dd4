/*
 * Shows each picture of a PictrueTopicEntity list as a square, center-cropped ImageView that is
 * built in code, with no layout file. The side length comes from the screen width in the
 * constructor.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.support.v4.image.ImageLoader;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PictrueTopicEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;

public class TopicPicAdapter extends SCSDBaseAdapter<PictrueTopicEntity.PictrueTopicBean> {

	private Context mContext;
	private int mWidth;
	private int mHeight;
	
	public TopicPicAdapter(Context context) {
		super(context);
		this.mContext = context;
		mImageLoader = new ImageLoader(mContext, R.drawable.img_loading_default);
		DisplayMetrics  dm = mContext.getResources().getDisplayMetrics();
		// The side is a quarter of the screen width minus CommUtil.dip2px of 20. For example, on a
		// 1080 px screen where that call gives 60, the side is 270 - 60 = 210 px.
		mWidth = dm.widthPixels / 4 - CommUtil.dip2px(mContext, 20);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);    
			// Width and height are both mWidth, so cells stay square.
			imageView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mWidth));
			convertView = imageView;
		} else {
			// This cast holds because every view this method returns is a bare ImageView.
			imageView = (ImageView) convertView;
		}
		
		PictrueTopicEntity.PictrueTopicBean picTopic = getItem(position);
		if(picTopic!=null){
			mImageLoader.loadImage(HttpUrl.getImageUrl(picTopic.getImgUrl()), imageView);
		}
		return convertView;
	}

}
