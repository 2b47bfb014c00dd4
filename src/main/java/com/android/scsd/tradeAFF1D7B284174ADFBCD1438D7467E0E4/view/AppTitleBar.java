package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;

/**
 * The title bar of every screen: the navigation icon (id id_navigation_icon) on the left, the
 * title in the middle and an optional "more" action on the right.
 * setOnClickListener is the "go back" listener: it goes to the icon.
 */
public class AppTitleBar extends RelativeLayout {
	private ImageView mIcon;
	private TextView mTitle;
	private TextView mMore;
	private boolean mEnableBack;

	public AppTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		int size = dp(48);
		setBackgroundColor(Color.rgb(0x2e, 0x7d, 0xc8));

		mIcon = new ImageView(context);
		mIcon.setId(R.id.id_navigation_icon);
		mIcon.setScaleType(ImageView.ScaleType.CENTER);
		mIcon.setImageResource(android.R.drawable.ic_menu_sort_by_size);
		LayoutParams iconParams = new LayoutParams(size, size);
		iconParams.addRule(ALIGN_PARENT_LEFT);
		addView(mIcon, iconParams);

		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
		titleParams.addRule(CENTER_IN_PARENT);
		mTitle.setGravity(Gravity.CENTER);
		addView(mTitle, titleParams);

		mMore = new TextView(context);
		mMore.setTextColor(Color.WHITE);
		mMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mMore.setGravity(Gravity.CENTER);
		mMore.setPadding(dp(12), 0, dp(12), 0);
		mMore.setVisibility(View.GONE);
		LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
		moreParams.addRule(ALIGN_PARENT_RIGHT);
		addView(mMore, moreParams);
	}

	private int dp(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	/**
	 * With back enabled the icon is a back arrow and SCSDBaseActivity.onStart makes it go back;
	 * otherwise it is a menu icon whose click the screen sets.
	 */
	public void setEnableBack(boolean enableBack) {
		this.mEnableBack = enableBack;
		mIcon.setImageResource(enableBack ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_sort_by_size);
	}

	public boolean isEnableBack() {
		return mEnableBack;
	}

	public void setIconOnClickListener(View.OnClickListener listener) {
		mIcon.setOnClickListener(listener);
	}

	/**
	 * The bar's own click listener is its back action, so it goes to the navigation icon.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		if (mIcon == null) {
			super.setOnClickListener(listener);
			return;
		}
		mIcon.setImageResource(android.R.drawable.ic_menu_revert);
		mIcon.setOnClickListener(listener);
	}

	public void setMoreText(String text) {
		mMore.setText(text);
		mMore.setVisibility(View.VISIBLE);
	}

	public void setMoreOnClickListener(View.OnClickListener listener) {
		mMore.setOnClickListener(listener);
	}
}
