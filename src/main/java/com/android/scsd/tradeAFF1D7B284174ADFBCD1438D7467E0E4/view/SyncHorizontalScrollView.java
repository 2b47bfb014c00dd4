package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The tab strip: the left and right arrows show while more tabs lie that way.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private ImageView mLeftArrow;
	private ImageView mRightArrow;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNavArrows(View navLayout, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.mLeftArrow = leftArrow;
		this.mRightArrow = rightArrow;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mLeftArrow == null || mRightArrow == null || getChildCount() == 0) {
			return;
		}
		int max = getChildAt(0).getWidth() - getWidth();
		mLeftArrow.setVisibility(max > 0 && l > 0 ? View.VISIBLE : View.GONE);
		mRightArrow.setVisibility(max > 0 && l < max ? View.VISIBLE : View.GONE);
	}
}
