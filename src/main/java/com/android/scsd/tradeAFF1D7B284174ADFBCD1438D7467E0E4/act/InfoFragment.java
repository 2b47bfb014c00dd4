/*
 * Shows one category of information items, chosen by typeId, in a pull-to-refresh list that loads
 * pages of 15 from the server. Refresh resets the page number to 1 and load-more advances it; both
 * call getInfo, whose asynchronous response comes back through this fragment's HttpCallBack
 * methods. A successful response clears the list on page 1, appends the items, and enables
 * load-more only while fewer items are shown than the server's total. typeId is read at every
 * request, so setTypeId should be called before the list starts refreshing in onActivityCreated.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.InfoAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.PullListView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

public class InfoFragment extends Fragment implements PullListView.PullListViewListener, HttpCallBack {

	private PullListView mListView;
	private InfoAdapter mAdapter;
	private String typeId;
	/**
	 * The page number sent as currentPage; the first page is 1.
	 */
	private int mPageIndex;

	private void getInfo() {
		HttpClientAsync httpClient = HttpClientAsync.getInstance();
		HttpParams hpts = new HttpParams();
		hpts.put("currentPage", mPageIndex);
		hpts.put("pagesize", 15);
		hpts.put("appId", ShareCookie.getAppId());
		hpts.put("typeId", typeId);
		httpClient.get(HttpUrl.getUrl(HttpUrl.GETINFORMATIONS), hpts, this, InfoEntity.class);
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.layout_listview_fragment, container, false);
		mListView = (PullListView) contentView.findViewById(R.id.id_pull_listview);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setBackgroundColor(Color.parseColor("#F2F2F2"));
		mListView.setHeaderDividersEnabled(false);
		mListView.setSelector(android.R.color.transparent);
		mAdapter = new InfoAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setPullListener(this);
		mListView.startOnRefresh();
	}

	@Override
	public void onPullRefresh() {
		mPageIndex = 1;
		getInfo();
	}

	@Override
	public void onPullLoadMore() {
		// Page number moves forward before the request. A failed load rolls it back.
		mPageIndex++;
		getInfo();
	}

	@Override
	public void onHttpStarted() {

	}

	@Override
	public void onHttpSuccess(Object data) {
		InfoEntity infoEntity = (InfoEntity) data;
		ArrayList<InfoEntity.InfoBean> list = infoEntity.getContents();
		if (list != null) {
			// Page 1 replaces the list instead of appending to it, so a pull refresh does not
			// duplicate items.
			if (mPageIndex == 1) {
				mAdapter.clearAdapter();
			}
			mAdapter.updateAdapter(list, infoEntity.getAllCount());
			// 设置是否允许加载
			int adapterCount = mAdapter.getCount();
			int allCount = infoEntity.getAllCount();

			// For example, with allCount 40 and 30 items in the adapter, load-more stays on; once
			// the adapter holds 40, it is turned off.
			if (adapterCount < allCount) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
			}
		}
		// Both finish calls run even when contents is null, so whichever gesture started the
		// request is ended.
		mListView.onRefreshFinish();
		mListView.onLoadFinish();
	}

	@Override
	public void onHttpFailure(Exception e) {
		e.printStackTrace();
		ToastUtil.showMessage(R.string.dialog_recive_fail);
		// The index never goes below 1, so a failed refresh leaves it at 1.
		if (mPageIndex > 1) {
			mPageIndex--;
		}
		mListView.onRefreshFinish();
		mListView.onLoadFinish();
	}
}
