/*
 * Shows saved collections as three swipeable tabs for information, activities and commodities,
 * each backed by a CollectionFragment. onCreate fills the tab labels and their English type keys
 * in matching order. findViewById and initView then build one radio button per label, a pager
 * adapter over the same array, and listeners that keep the radio group, the pager and the
 * horizontal scroll strip in step. Each radio button's id equals its index, so a checked id serves
 * directly as page number and child index.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SyncHorizontalScrollView;

/**
 * Title: 本地收藏列表页 包含：1.资讯 2.活动 3.商品
 */
public class ActMyCollection extends FragmentActivity implements
        View.OnClickListener {
    /** 参数字段 */
    public static final String ARGUMENTS_NAME = "arg";
    /** titleBar */
    private AppTitleBar mTitleBar;
    /** 顶部导航 */
    private RadioGroup rg_nav_content;
    /** 顶部导航布局 */
    private RelativeLayout rl_nav;
    /** 顶部导航栏目item */
    private String mType[];
    /** mType对应英文 */
    private String mTypeE[];
    /** ViewPager */
    private ViewPager mViewPager;
    /** 顶部导航条布局 */
    private SyncHorizontalScrollView mHsv;
    /** 获取布局管理类 */
    private LayoutInflater mInflater;
    /** 顶部导航栏目宽度 */
    private int indicatorWidth;
    /** ViewPager适配器 */
    private TabFragmentPagerAdapter mAdapter;

    /**
     * Title: 初始化控件
     */
    private void findViewById() {
        // This no-argument method overloads the framework's findViewById(int). The calls inside go
        // to the framework method and need layout_collection to be set already.
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        mTitleBar.setTitle(R.string.title_my_collect);
        mTitleBar.setIconOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    /**
     * Title: <p>
     * Description:初始化顶部导航条
     */
    private void initNavigationHSV() {
        // Clearing first keeps a repeat call from adding a second row of tabs.
        rg_nav_content.removeAllViews();

        RadioButton rb = null;

        for (int i = 0; i < mType.length; i++) {
            rb = (RadioButton) mInflater.inflate(
                    R.layout.collection_radiogroup_item, null);
            rb.setId(i);
            rb.setText(mType[i]);
            // Each tab is indicatorWidth pixels wide and takes the full strip height.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            rg_nav_content.addView(rb);
        }
    }

    /**
     * Title: 初始化数据
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();

        // 取得屏幕匹配尺寸
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The guard avoids dividing by zero. With three labels on a 1080-pixel-wide screen, each
        // tab is 360 pixels.
        if (mType.length > 0) {
            indicatorWidth = dm.widthPixels / mType.length;
        }
        // The inflater must exist before initNavigationHSV inflates the tabs.
        mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Listeners are attached before the first tab is clicked below, so that click selects page
        // 0 and scrolls the strip through onCheckedChanged.
        setListener();

        if (rg_nav_content.getChildCount() != 0)
            rg_nav_content.getChildAt(0).performClick();
    }

    private void setListener() {
        // 设置滑动监听
        mViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {

                        // A swipe clicks the radio button with the same index, which in turn runs
                        // onCheckedChanged. The bounds check skips positions that have no tab.
                        if (rg_nav_content != null
                                && rg_nav_content.getChildCount() > position)
                            rg_nav_content.getChildAt(position)
                                    .performClick();
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        rg_nav_content
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 滚动标题栏
                        View checkView = rg_nav_content.getChildAt(checkedId);
                        if (checkView != null) {

                            // Moves the pager to the page whose index equals the checked id, so a
                            // tab click drives the pager.
                            mViewPager.setCurrentItem(checkedId);
                            // The scroll target is the checked tab's left edge minus tab 2's left
                            // edge, with 0 in place of the first term for tabs 0 and 1. With
                            // 360-pixel tabs, tab 2 gives 720 - 720 = 0 and tabs 0 or 1 give -720.
                            // Reading child 2 needs at least three tabs.
                            mHsv.smoothScrollTo(
                                    (checkedId > 1 ? rg_nav_content
                                            .getChildAt(checkedId).getLeft()
                                            : 0)
                                            - rg_nav_content.getChildAt(2)
                                                    .getLeft(), 0);
                        }
                    }
                });

    }

    /**
     * Description: 子类Fragment适配器
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            // The page count follows mType, so labels and pages stay one to one.
            return mType == null ? 0 : mType.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position whose fragment is not yet in the
            // fragment manager. The new fragment gets the English key at the same index, for
            // example position 1 gets activity.
            CollectionFragment fragment = new CollectionFragment();
            if (mType != null) {
                fragment.setTypeId(mTypeE[position]);

            }
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.id_navigation_icon:
            this.onBackPressed();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_collection);

        // Labels and keys must keep the same order and length, because index i of one matches
        // index i of the other. Both are set before initView reads their length.
        mType = new String[] { getResources().getString(R.string.title_collects_info), getResources().getString(R.string.title_collects_active), getResources().getString(R.string.title_collects_commodity) };
        mTypeE = new String[] { "information", "activity", "commodity" };
        findViewById();

        initView();

    }

}
