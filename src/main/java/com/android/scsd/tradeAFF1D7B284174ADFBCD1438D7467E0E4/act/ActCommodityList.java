/*
 * Lists commodities of one type in a grid, a page at a time, with keyword search and sorting by
 * time or price. Every request goes through startLoading with this activity as the callback, so
 * one success handler serves the first load, searches, sorts and next pages. The page field tells
 * that handler whether to replace the grid or append to it. Reaching the grid's last item while
 * idle requests the next page, until the loaded count matches the server total.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.CommodityListAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommoditiesEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommodityBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

/**
 * 商品列表页
 *
 */

public class ActCommodityList extends SCSDBaseActivity implements View.OnClickListener, HttpCallBack {
	private CommodityListAdapter mAdapter;
	private GridView id_gridciew;
	private TextView bt_search;
	private EditText et_search;
	private ImageView iv_time, iv_price;
	/**
	 * Current page, counted from 1. It is set to 1 before a new search so the response clears the
	 * grid, raised by loadMoreData, and stepped back on failure.
	 */
	private int page = 1;
	private String typeId;
	/**
	 * Sort rule sent with every request; the time and price buttons set it, and keyword searches
	 * and next pages keep it.
	 */
	private String sortRule = "";
	private String keyword = "";
	/**
	 * Set once the adapter holds as many items as the server total; while it is true the scroll
	 * listener loads nothing more.
	 */
	private boolean isLoadFinished;
	/**
	 * Stops search and searchByKey from starting a second request while one is pending.
	 */
	private boolean isRequest = false;
	private static final int SEARCH_KEYWORD = 1;
	private static final int SEARCH_TIME = 2;
	private static final int SEARCH_PRICE = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_commoditylist);
		initView();

	}

	private void initView() {
		Intent intent = getIntent();
		mAdapter = new CommodityListAdapter(this);
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(R.string.title_goodslist);
		mTitleBar.setEnableBack(true);
		et_search = (EditText) findViewById(R.id.et_search);
		bt_search = (Button) findViewById(R.id.bt_search);
		bt_search.setOnClickListener(this);
		iv_time = (ImageView) findViewById(R.id.iv_time);
		iv_price = (ImageView) findViewById(R.id.iv_price);
		iv_time.setOnClickListener(this);
		iv_price.setOnClickListener(this);
		if (intent.hasExtra("_id")) {
			typeId = intent.getStringExtra("_id");
		}
		initGridView();
	}

	private void initGridView() {
		id_gridciew = (GridView) findViewById(R.id.id_gridciew);
		id_gridciew.setAdapter(mAdapter);
		id_gridciew.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last grid item visible. Example: with 20
				// items, a last visible position of 19 equals count-1, so the next page is
				// requested.
				if (SCROLL_STATE_IDLE == scrollState && view.getLastVisiblePosition() == view.getCount() - 1
						&& !isLoadFinished && mAdapter != null) {
					loadMoreData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// First load: page 1 with no keyword or sort. typeId is the intent's "_id" extra, or null
		// without it.
		search("", SEARCH_KEYWORD, page);
	}

	/**
	 * Sends the current type, sort rule and keyword, so the next page continues whatever list is
	 * shown.
	 */
	private void loadMoreData() {
		page = page + 1;
		startLoading(typeId, sortRule, keyword, page);
		showWaitingDialog();
	}

	/**
	 * For SEARCH_KEYWORD the first argument is sent as the keyword, with no sort. For SEARCH_TIME
	 * and SEARCH_PRICE it is stored as the sort rule and sent together with the last keyword from
	 * searchByKey. Example: "price_asc" after a search for "tea" posts sortRule "price_asc" with
	 * keyword "tea".
	 */
	private void search(String keyword, int type, int page) {
		if (!isRequest) {
			isRequest = true;
			showWaitingDialog();
			switch (type) {
			case SEARCH_KEYWORD:
				startLoading(typeId, "", keyword, page);
				break;
			case SEARCH_TIME:
				sortRule = keyword;
				startLoading(typeId, keyword, this.keyword, page);
				break;
			case SEARCH_PRICE:
				sortRule = keyword;
				startLoading(typeId, keyword, this.keyword, page);
				break;
			}
		} else {
			ToastUtil.showMessage(R.string.goods_searching);
		}
	}

	@Override
	public void onHttpSuccess(Object result) {
		CommoditiesEntity responseBean = (CommoditiesEntity) result;
		ArrayList<CommodityBean> contents = responseBean.getContents();
		if (contents != null) {
			// Page 1 replaces the list and allows the next pages again; later pages append.
			if (page == 1) {
				mAdapter.clearAdapter();
				isLoadFinished = false;
			}
			mAdapter.updateAdapter(contents, responseBean.getAllCount());
			// Loading stops only when the adapter count equals the server total exactly.
			if (mAdapter.getCount() == responseBean.getAllCount()) {
				isLoadFinished = true;
			}
		}
		dismissWaitingDialog();
		isRequest = false;
	}

	@Override
	public void onHttpStarted() {

	}

	@Override
	public void onHttpFailure(Exception e) {
		isRequest = false;
		// A failed next page steps page back so that page is asked for again. A failure on page 3
		// leaves page 2, and the next load requests 3; page 1 never drops below 1.
		if (page > 1) {
			page--;
		}
		ToastUtil.showMessage(R.string.dialog_recive_fail);
		dismissWaitingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_time:
			// page is set before search because onHttpSuccess reads this field, not the argument,
			// to decide whether to clear the grid.
			page = 1;
			search("createTime_desc", SEARCH_TIME, page);
			break;
		case R.id.bt_search:
			searchByKey();
			break;
		case R.id.iv_price:
			page = 1;
			search("price_asc", SEARCH_PRICE, page);
			break;
		case R.id.footview_button:
			loadMoreData();
			break;
		default:
			break;
		}
	}

	private void searchByKey() {
		// The keyword field is overwritten even when the text is empty, so a later sort sends that
		// text. Empty text shows a hint and sends nothing; otherwise the current sort rule is kept
		// and page 1 replaces the grid.
		keyword = et_search.getText().toString();
		if (StringUtil.isEmpty(keyword)) {
			ToastUtil.showMessage(R.string.goods_search);
			return;
		}
		if (!isRequest) {
			isRequest = true;
			showWaitingDialog();
			page = 1;
			startLoading(typeId, sortRule, keyword, page);
		} else {
			ToastUtil.showMessage(R.string.goods_searching);
		}

	}

	/**
	 * Posts the type, sort rule, page, keyword and HttpUrl.PAGE_SIZE. The reply arrives as a
	 * CommoditiesEntity in this activity's onHttpSuccess or onHttpFailure.
	 */
	public void startLoading(String typeId, String sortRule, String keyword, int currentPage) {

		HttpClientAsync client = HttpClientAsync.getInstance();
		HttpParams httpParams = new HttpParams();

		httpParams.put("typeId", typeId);
		httpParams.put("sortRule", sortRule);
		httpParams.put("currentPage", currentPage);
		httpParams.put("keyword", keyword);
		httpParams.put("pageSize", HttpUrl.PAGE_SIZE);

		client.post(HttpUrl.getUrl(HttpUrl.GETCOMMODITIES), httpParams, this, CommoditiesEntity.class);
	}

}
