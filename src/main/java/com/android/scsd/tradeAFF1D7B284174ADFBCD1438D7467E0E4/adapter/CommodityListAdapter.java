/*
 * Binds each goods cell. The first call for a cell inflates item_commoditylist and keeps its three
 * views in a ViewHolder stored as the view's tag. Later calls with a recycled cell reuse those
 * views without looking them up again. A bound cell requests its picture through the adapter's
 * ImageLoader, fills in the name and price, and sets a tap listener.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActCommodityDetail;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommodityBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;

/**
 * Goods grid of the commodity list: picture, name and price; a tap opens the commodity's detail
 * with its id as the "_id" extra.
 */
public class CommodityListAdapter extends SCSDBaseAdapter<CommodityBean> {

	public CommodityListAdapter(Context context) {
		super(context);
		// A drawable id, so ImageLoader shows it while a picture loads and decodes pictures at
		// screen width.
		mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commoditylist, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			// Only views inflated above carry a ViewHolder tag, so this cast holds while this
			// adapter is the only one supplying convertView.
			holder = (ViewHolder) convertView.getTag();
		}
		final CommodityBean bean = getItem(position);
		if (bean != null) {
			// ImageLoader keeps the latest URL for each view, so a quickly recycled cell ends up
			// with this bean's picture, not an earlier one.
			mImageLoader.loadImage(HttpUrl.getImageUrl(bean.getImg()), holder.iv_pic);
			holder.tv_name.setText(bean.getName());
			// The price is shown exactly as getPrice returns it, with no formatting.
			holder.tv_price.setText("￥ " + bean.getPrice());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActCommodityDetail.class);
					intent.putExtra("_id", bean.getId());
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		private ImageView iv_pic;
		private TextView tv_name;
		private TextView tv_price;
	}
}
