package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.AdsAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.AdsEntity;

import java.util.ArrayList;

/**
 * The home screen's ad banner: the adverts paged sideways (AdsAdapter), 200 pixels high as its
 * pages are.
 */
public class SlideImageView extends FrameLayout {
	private AdsAdapter mAdapter;
	private SlideMenu mSlideMenu;

	public SlideImageView(Context context) {
		super(context);
		ViewPager pager = new ViewPager(context);
		mAdapter = new AdsAdapter(context);
		pager.setAdapter(mAdapter);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 200));
	}

	public void putData(ArrayList<AdsEntity.AdsBean> list) {
		mAdapter.putData(list);
	}

	/**
	 * A swipe that starts on the banner pages the adverts instead of opening the menu.
	 */
	public void setSlideMenu(SlideMenu slideMenu) {
		this.mSlideMenu = slideMenu;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mSlideMenu != null) {
			mSlideMenu.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
