/*
 * Shows commodity categories in a list and lets the user filter them by keyword. The list loads
 * once on start with an empty keyword and reloads from the search button. Both paths post the app
 * id and the keyword and end in this activity's callbacks, which replace the adapter's content.
 * isRequest blocks a new search while one is pending.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.ActCommodityTypesAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommodityTypesEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

public class ActCommodityTypesList extends SCSDBaseActivity implements HttpCallBack, View.OnClickListener {
	private Button mBt_search;
	private EditText mEt_search;
	/**
	 * Empty string sent on the first load; search uses its own local keyword and leaves this field
	 * unchanged.
	 */
	private String keyword = "";
	private ListView mListView;
	private ActCommodityTypesAdapter mAdapter;
	private boolean isRequest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_commoditype);
		initView();
	}

	private void initView() {
		mEt_search = (EditText) findViewById(R.id.et_search);
		mBt_search = (Button) findViewById(R.id.bt_search);
		mBt_search.setOnClickListener(this);
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(R.string.title_goods);
		mTitleBar.setIconOnClickListener(this);
		mAdapter = new ActCommodityTypesAdapter(this);
		mListView = (ListView) findViewById(R.id.id_pull_listview);
		mListView.setSelector(android.R.color.transparent);
		mListView.setDivider(null);
		mListView.setDividerHeight(20);
		mListView.setAdapter(mAdapter);
		getTyps(keyword);
	}

	/**
	 * 去服务器获取商品类别列表
	 */
	private void getTyps(String keyword) {
		// The dialog is dismissed in onHttpSuccess or onHttpFailure, since this activity is the
		// callback passed below.
		showWaitingDialog();
		HttpClientAsync client = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("appId", ShareCookie.getAppId());
		params.put("keyword", keyword);
		client.post(HttpUrl.getUrl(HttpUrl.GETCOMMODITYTYPES), params, this, CommodityTypesEntity.class);

	}

	@Override
	public void onHttpSuccess(Object result) {
		CommodityTypesEntity responseBean = (CommodityTypesEntity) result;
		ArrayList<CommodityTypesEntity.CommodityTypeBean> contents = responseBean.getContents();
		// A null list leaves the current rows. An empty list clears them and shows a no-results
		// hint.
		if (contents != null) {
			mAdapter.resetAdapter(contents);
			if (contents.size() == 0) {
				ToastUtil.showMessage(R.string.no_values);
			}
		}
		dismissWaitingDialog();
		// Cleared on success and on failure so the next search can run.
		isRequest = false;
	}

	@Override
	public void onHttpStarted() {

	}

	@Override
	public void onHttpFailure(Exception e) {
		e.printStackTrace();
		ToastUtil.showMessage(R.string.dialog_recive_fail);
		dismissWaitingDialog();
		isRequest = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar icon acts as the back button.
		case R.id.id_navigation_icon:
			onBackPressed();
			break;
		case R.id.bt_search:
			search();
			break;

		default:
			break;
		}

	}

	/**
	 * Empty text shows a hint and sends nothing; while a request is pending, a "searching" hint
	 * shows instead.
	 */
	private void search() {
		String keyword = mEt_search.getText().toString();
		if (StringUtil.isEmpty(keyword)) {
			ToastUtil.showMessage(R.string.goods_search);
			return;
		}

		if (!isRequest) {
			isRequest = true;
			showWaitingDialog();
			getTyps(keyword);
		} else {
			ToastUtil.showMessage(R.string.goods_searching);
		}

	}

}
