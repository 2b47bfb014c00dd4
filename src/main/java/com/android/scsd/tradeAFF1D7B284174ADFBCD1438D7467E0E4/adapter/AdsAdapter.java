/*
 * Pages advertisement banners in a ViewPager, one full-width image per ad, and sends a tap on a
 * banner either to an in-app detail screen or to a web view. putData replaces the list and
 * triggers a refresh, getCount follows the list's size, and instantiateItem builds each page's
 * image and click handler. destroyItem and isViewFromObject treat the ImageView itself as the page
 * key.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.image.ImageLoader;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActActivityDetail;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActCommodityDetail;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActNewsDetail;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActOtherWebView;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.AdsEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;

import java.util.ArrayList;

public class AdsAdapter extends PagerAdapter {
	private ImageLoader mImageLoader;

	private Context mContext;

	private ArrayList<AdsEntity.AdsBean> mList;

	public AdsAdapter(Context context) {
		this.mContext = context;

		mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		// Height is a fixed 200 pixels, not scaled by screen density, while width fills the pager.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(layoutParams);

		if (mImageLoader != null && mList != null) {
			// The list is indexed directly by pager position, which the pager keeps below
			// getCount.
			final AdsEntity.AdsBean bean = mList.get(position);
			if (bean != null) {
				mImageLoader.loadImage(HttpUrl.getImageUrl(bean.getImgUrl()), imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is a string compared with "true", so any other value, including
						// null, is handled as an external link. For internal links the link field
						// holds the target's id and the type picks the screen; an unrecognized
						// type does nothing.
						if ("true".equals(bean.getIsInteriorLink())) {
							String type = bean.getType();
							if ("information".equals(type)) {
								Bundle parsmsBundle = new Bundle();
								// Only the id is set on a new InfoBean. This gives the same
								// "_infodata"/"_type" bundle shape that HomeAdapter sends with a
								// full bean, but here the detail screen receives a bean whose
								// other fields are unset.
								InfoEntity infoEntity = new InfoEntity();
								InfoEntity.InfoBean infoBean = infoEntity.new InfoBean();
								infoBean.setId(bean.getLink());
								parsmsBundle.putSerializable("_infodata", infoBean);
								parsmsBundle.putString("_type", "information");

								Intent intent = new Intent(mContext, ActNewsDetail.class);
								intent.putExtra("_parsms", parsmsBundle);
								mContext.startActivity(intent);
							} else if ("activity".equals(type)) {
								Intent intent = new Intent(mContext, ActActivityDetail.class);
								intent.putExtra("_id", bean.getLink());
								mContext.startActivity(intent);
							} else if ("commodity".equals(type)) {
								Intent intent = new Intent(mContext, ActCommodityDetail.class);
								intent.putExtra("_id", bean.getLink());
								mContext.startActivity(intent);
							}
						} else {
							String url = bean.getLink();
							if (!StringUtil.isEmpty(url)) {
								if (!url.startsWith("http://") && !url.startsWith("https://")) {
									url = "http://" + url;
								}
								Intent intent = new Intent(mContext, ActOtherWebView.class);
								intent.putExtra("_id", url);
								mContext.startActivity(intent);
							}
						}
					}
				});
			}
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void putData(ArrayList<AdsEntity.AdsBean> mList) {
		// A null list is ignored, so the current banners stay in place.
		if (mList != null) {
			this.mList = mList;
			notifyDataSetChanged();
		}
	}
}
