/*
 * Abstract paged-list screen: onCreate inflates layout_listview, finds the title bar and
 * PullListView, and sets a ListAdapter that reads mListData and hands row building to the
 * subclass's getItemView. The subclass fetches pages and passes each result to putData, which
 * replaces the list on page 1 and appends on later pages. putData enables pull-to-load only while
 * fewer items than the reported total are held. A header callback must be set through
 * setHeaderView before onCreate reaches it.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.image.ImageLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.PullListView;

import java.util.ArrayList;
import java.util.List;

public abstract class SCSDListActivity<T> extends SCSDBaseActivity {

    protected ListAdapter mAdapter;

    protected ImageLoader mImageLoader;

    protected PullListView mListView;

    protected List<T> mListData = new ArrayList<>();

    /**
     * Page numbers start at 1; while it is 1, putData replaces the list instead of appending.
     */
    protected int mPageIndex = 1;

    private String mTitleName;

    private int mTotal;

    public AddHeaderViewCallBack addHeaderViewCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageLoader = new ImageLoader(this, R.drawable.img_loading_default);
        mAdapter = new ListAdapter(this);

        setContentView(R.layout.layout_listview);

        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        mListView = (PullListView) findViewById(R.id.id_pull_listview);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setSelector(android.R.color.transparent);

        // Runs before setAdapter, so a callback set after this point in onCreate adds no header.
        if (addHeaderViewCallBack != null) {

            addHeaderViewCallBack.addHeaderView();
        }

        mListView.setAdapter(mAdapter);

    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public class ListAdapter extends SimpleAdapter {

        public ListAdapter(Context context) {
            // Null data and layout are passed because getCount, getItem and getView are overridden
            // to use mListData and getItemView.
            super(context, null, 0, null, null);
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public T getItem(int position) {
            // An out-of-range position gives null rather than throwing, so row builders must check
            // for null.
            return position > -1 && position < mListData.size() ? mListData.get(position) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        /**
         * Null datas is ignored, which leaves the list and load state untouched. Example: total 40
         * and a first page of 15 gives 15 < 40, so load-more is enabled; a third page of 10 brings
         * the size to 40, which disables it.
         */
        public void putData(List<T> datas, int total) {
            if (datas != null) {
                mTotal = total;
                // mPageIndex is the outer activity's field, which the subclass sets before each
                // request.
                if (mPageIndex == 1) {
                    mListData.clear();
                }
                mListData.addAll(datas);
                if (mListData.size() < total) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    public void setHeaderView(AddHeaderViewCallBack addHeaderViewCallBack) {
        this.addHeaderViewCallBack = addHeaderViewCallBack;
    }

    public interface AddHeaderViewCallBack {
        void addHeaderView();
    }

}
