package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The home screen's side menu. Its first child is the menu, its second the main screen; the
 * menu lies left of the main screen and slides in, at its own width (three quarters of the
 * screen when it has none). A sideways swipe opens or closes it too.
 */
public class SlideMenu extends ViewGroup {
	private final Scroller mScroller;
	private final int mTouchSlop;
	private int mMenuWidth;
	private boolean mMenuShowing;
	private float mDownX;
	private float mDownY;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int menuWidth = getChildAt(0).getLayoutParams().width;
		mMenuWidth = menuWidth > 0 ? Math.min(menuWidth, width) : width * 3 / 4;
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY), heightSpec);
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		getChildAt(0).layout(-mMenuWidth, 0, 0, b - t);
		getChildAt(1).layout(0, 0, r - l, b - t);
		if (mScroller.isFinished()) {
			scrollTo(mMenuShowing ? -mMenuWidth : 0, 0);
		}
	}

	public boolean isMainScreenShowing() {
		return !mMenuShowing;
	}

	public void openMenu() {
		mMenuShowing = true;
		slideTo(-mMenuWidth);
	}

	public void closeMenu() {
		mMenuShowing = false;
		slideTo(0);
	}

	private void slideTo(int x) {
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - mDownX);
			return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
		}
		return false;
	}

	/**
	 * Ends a sideways swipe: to the right opens the menu, to the left closes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			if (ev.getX() > mDownX) {
				openMenu();
			} else {
				closeMenu();
			}
		}
		return true;
	}
}
