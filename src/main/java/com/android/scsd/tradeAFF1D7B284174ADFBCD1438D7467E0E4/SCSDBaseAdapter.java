package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4;

import android.content.Context;
import android.support.v4.image.ImageLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in mListData; subclasses draw a row in getItemView.
 */
public abstract class SCSDBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mListData = new ArrayList<T>();
	protected ImageLoader mImageLoader;

	public SCSDBaseAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions give null, so subclasses must check before binding.
		return position > -1 && position < mListData.size() ? mListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when rows are added or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	public void clearAdapter() {
		mListData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends one page; allCount is the server's total, which the callers compare with getCount.
	 */
	public void updateAdapter(List<T> list, int allCount) {
		if (list != null) {
			mListData.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void resetAdapter(List<T> list) {
		mListData.clear();
		if (list != null) {
			mListData.addAll(list);
		}
		notifyDataSetChanged();
	}
}
