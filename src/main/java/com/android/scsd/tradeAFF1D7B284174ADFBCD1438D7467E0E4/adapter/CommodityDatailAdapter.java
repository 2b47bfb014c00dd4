/*
 * Pages a commodity's pictures two at a time, each page inflating a layout with two ImageViews
 * that are filled from the picture list by page index. setData swaps the list, getCount delegates
 * to getPage for the page total, and instantiateItem maps page p to pictures 2p and 2p+1.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.support.v4.image.ImageLoader;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PicEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;

import java.util.ArrayList;

public class CommodityDatailAdapter extends PagerAdapter {
	private ImageLoader mImageLoader;

	private Context mContext;

	private ArrayList<PicEntity.PicBean> list;
	
	private int mWidth;

	public CommodityDatailAdapter(Context context) {
		this.mContext = context;
		mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return getPage();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/** Two pictures per page, rounded up. */
	public int getPage() {
		int page = 0;
		if (list == null) {
			page = 0;
		} else {
			int num = list.size();
			// For example, 5 pictures give (5+1)/2 = 3 pages and 4 give 2; a null list gives 0.
			if (num % 2 == 0) {
				page = num / 2;
			} else {
				page = (num + 1) / 2;
			}
		}
		return page;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_actcommoditydetail_pic, null);
		ImageView iv_1 = (ImageView) convertView.findViewById(R.id.iv_1);
		ImageView iv_2 = (ImageView) convertView.findViewById(R.id.iv_2);
		
		if (list != null&&list.size()>0) {
			mImageLoader.loadImage(HttpUrl.getImageUrl(list.get(position*2).getImgUrl()), iv_1);
			// On the last page of an odd count only iv_1 is loaded. With 5 pictures, page 2 loads
			// index 4, and because 5 is not greater than 5, iv_2 keeps its layout default.
			if (list.size() > position*2+1  ) {
				mImageLoader.loadImage(HttpUrl.getImageUrl(list.get(position*2+1).getImgUrl()), iv_2);
			}
		}
		
		container.addView(convertView);
		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setData(ArrayList<PicEntity.PicBean> list) {
		this.list = list;
		// Setting null clears the list without notifying, so the pager is not told that its count
		// dropped to zero.
		if (this.list != null) {
			notifyDataSetChanged();
		}
	}
}
