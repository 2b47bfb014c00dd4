/*
 * Shows article categories as a row of radio-button tabs above a ViewPager, with one page per
 * category. onCreate binds the views and then fetches the category list over HTTP behind a waiting
 * dialog. On success, the static list sets the tab width, builds one button per category, feeds
 * the pager adapter and clicks the first tab. Tabs and pages keep each other in step: selecting a
 * page clicks the matching button, and checking a button moves the indicator, sets the pager page
 * and scrolls the strip. Each button's id equals its index, and the check listener relies on that
 * to find both the button and the page.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoTypesEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SyncHorizontalScrollView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

/**
 * 咨询列表界面
 */
public class ActInfoList extends FragmentActivity implements View.OnClickListener {

	public static final String ARGUMENTS_NAME = "arg";
	private ProgressDialog mWaitingDialog;
	private AppTitleBar mTitleBar;
	private RelativeLayout rl_nav;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content; // 用来容纳 RadioButton
	private ImageView iv_nav_indicator;// 动画图片
	private ViewPager mViewPager;
	private TabFragmentPagerAdapter mAdapter;

	/**
	 * X offset where the last indicator animation ended; the next animation starts from here.
	 */
	private int currentIndicatorLeft = 0;
	/**
	 * Static, and rewritten by initView: the number of tabs that fit across the screen, 4 when
	 * there are more than four categories, otherwise the category count.
	 */
	private static int SHOWNUM = 4;
	private int indicatorWidth;
	private LayoutInflater mInflater;
	/**
	 * Static and shared with the pager adapter, which reports zero pages while it is null.
	 */
	private static ArrayList<InfoTypesEntity.InfoBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_infolist);
		findViewById();
		getInformationTypes();
	}

	private void findViewById() {
		rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(R.string.title_infolist);
		mTitleBar.setIconOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
	}

	/**
	 * On success the views are built only if the response carries a non-null list. The dialog is
	 * dismissed on both success and failure, so a null list just leaves the screen empty.
	 */
	private void getInformationTypes() { // 获取文章类型
		showWaitingDialog();
		HttpClientAsync httpclient = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("appId", ShareCookie.getAppId());

		String url = HttpUrl.getUrl(HttpUrl.GETINFORMATIONTYPES);
		httpclient.get(url, params, new HttpCallBack() {

			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object result) {
				InfoTypesEntity idResult = (InfoTypesEntity) result;
				list = idResult.getContents();
				if (list != null) {
					initView(list);
				}
				dismissWaitingDialog();

			}

			@Override
			public void onHttpFailure(Exception ex) {

				ex.printStackTrace();
				ToastUtil.showMessage(R.string.dialog_recive_fail);
				dismissWaitingDialog();
			}
		}, InfoTypesEntity.class);
	}

	private void initView(ArrayList<InfoTypesEntity.InfoBean> list) {
		// radioButton宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (list != null) {
			// Example: on a 1080 px wide screen, 6 categories give SHOWNUM 4 and tabs 270 px wide,
			// while 3 categories give 3 tabs 360 px wide. An empty list matches neither branch, so
			// indicatorWidth keeps its earlier value (0 on the first run).
			if (list.size() > 4) {
				iv_nav_left.setVisibility(View.GONE);
				iv_nav_right.setVisibility(View.VISIBLE);
				SHOWNUM = 4;
				indicatorWidth = dm.widthPixels / SHOWNUM;
			} else if (list.size() > 0) {
				SHOWNUM = list.size();
				indicatorWidth = dm.widthPixels / SHOWNUM;
				iv_nav_left.setVisibility(View.GONE);
				iv_nav_right.setVisibility(View.GONE);
			}
		}
		// The indicator is sized to one tab, so it covers exactly the checked button.
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator.setLayoutParams(cursor_Params);

		mHsv.setNavArrows(rl_nav, iv_nav_left, iv_nav_right, ActInfoList.this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 添加标题
		initNavigationHSV(list);

		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		setListener();

		// 默认加载第一个
		if (rg_nav_content.getChildCount() != 0) {
			rg_nav_content.getChildAt(0).performClick();
		}
	}

	private void setListener() {
		// ViewPager滑动监听
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Ignores pages that have no matching button.
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
					rg_nav_content.getChildAt(position).performClick();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// RadioGroup点击监听
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is used as a child index, which is valid only because
				// initNavigationHSV sets each button's id to its index. getChildAt returns null
				// for an out-of-range index, so such ids do nothing.
				if (rg_nav_content.getChildAt(checkedId) != null) {
					// A translate animation does not move the view's layout position. fillAfter
					// keeps the indicator drawn at the new tab after the 100 ms slide.
					TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
							rg_nav_content.getChildAt(checkedId).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					iv_nav_indicator.startAnimation(animation);
					mViewPager.setCurrentItem(checkedId);

					currentIndicatorLeft = rg_nav_content.getChildAt(checkedId).getLeft();
					// Scrolls so the checked tab sits in the last visible slot. Example: with 270
					// px tabs and SHOWNUM 4, checking tab 5 (left 1350) gives 1350 − 810 = 540, so
					// the visible window spans 540 to 1620 and ends at that tab's right edge. For
					// tabs 0 and 1 the first term is 0, so the target is negative.
					mHsv.smoothScrollTo(
							(checkedId > 1 ? rg_nav_content.getChildAt(checkedId).getLeft() : 0)
									- rg_nav_content.getChildAt(SHOWNUM - 1).getLeft(),
							0);
				}
			}
		});
	}

	/**
	 * 初始化头标
	 */
	private void initNavigationHSV(ArrayList<InfoTypesEntity.InfoBean> list) {

		// Clears the old buttons so that rebuilding does not duplicate tabs.
		rg_nav_content.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			// The id equals the index; both listeners depend on this mapping.
			rb.setId(i);
			rb.setText(list.get(i).getName());
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content.addView(rb);
		}
	}

	/**
	 * The dialog is created once and then reused. The isShowing check stops a second show call
	 * while it is already visible.
	 */
	public void showWaitingDialog() {
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(this);
			mWaitingDialog.setCanceledOnTouchOutside(false);
			mWaitingDialog.setMessage(getString(R.string.action_waiting));
		}
		if (!mWaitingDialog.isShowing()) {
			mWaitingDialog.show();
		}
	}

	public void dismissWaitingDialog() {
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog first so it is not left attached to the closing window.
		dismissWaitingDialog();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's navigation icon is handled, and it acts as back.
		switch (v.getId()) {
		case R.id.id_navigation_icon:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * Page count and contents come from the outer static category list.
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return (null == list) ? 0 : list.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page is a new InfoFragment given the id of the category at that position.
			InfoFragment mFragment = new InfoFragment();
			if (null != list) {
				mFragment.setTypeId(list.get(position).getId());
			}
			return mFragment;
		}

	}
}
