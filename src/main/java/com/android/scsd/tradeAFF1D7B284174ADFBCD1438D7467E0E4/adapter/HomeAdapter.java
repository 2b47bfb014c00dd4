/*
 * Binds news items to list rows that show a thumbnail, title, summary and formatted date, and a
 * tapped item opens ActNewsDetail. Each click packs the whole item into a bundle under "_infodata"
 * with "_type" set to "information", wrapped as the "_parsms" extra. AdsAdapter builds the same
 * shape for internal news banners.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActNewsDetail;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;

public class HomeAdapter extends SCSDBaseAdapter<InfoEntity.InfoBean> {
	public HomeAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		// The item is read straight from mListData rather than through getItem, so position must
		// be within the list.
		final InfoEntity.InfoBean infoBean = mListData.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_newslist_item, null);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			// Side margins of 10 pixels are applied only when a row is inflated; recycled rows
			// already carry them.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			layoutParams.setMargins(10, 0, 10, 0);
			linearLayout.setLayoutParams(layoutParams);
			viewHolder = new ViewHolder();
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.msgTextView = (TextView) convertView.findViewById(R.id.tv_msg);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image, texts and listener are set on every bind, so a recycled row keeps nothing
		// from the item it held before.
		mImageLoader.loadImage(HttpUrl.getImageUrl(infoBean.getSmallImg()), viewHolder.imageView);

		viewHolder.titleTextView.setText(infoBean.getTitle());
		viewHolder.msgTextView.setText(infoBean.getSummary());
		// Two leading spaces pad the date that TimeUtil formats from the creation time string.
		viewHolder.dateView.setText("  " + TimeUtil.getDateNews(infoBean.getCreateTimeStr()));

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle parsmsBundle = new Bundle();
				parsmsBundle.putSerializable("_infodata", infoBean);
				parsmsBundle.putString("_type", "information");

				Intent intent = new Intent(mContext, ActNewsDetail.class);
				intent.putExtra("_parsms", parsmsBundle);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView titleTextView;
		TextView dateView;
		TextView msgTextView;
		ImageView imageView;
	}
}
