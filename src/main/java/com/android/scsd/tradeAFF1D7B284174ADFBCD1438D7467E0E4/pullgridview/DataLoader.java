/*
 * Requests one page of commodities from the GetCommodities endpoint and hands either the parsed
 * CommoditiesEntity or a failure message to the registered listener. The loader passes itself as
 * the HTTP callback, so results arrive through onHttpSuccess and onHttpFailure.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.pullgridview;

import android.content.Context;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommoditiesEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

public class DataLoader implements HttpCallBack{
	private OnCompletedListener listener;
	
	private Context context;
	public DataLoader(Context context){
		this.context=context;
	}
	public void setOnCompletedListerner(OnCompletedListener listener){
		this.listener=listener;
	}
	public  interface OnCompletedListener{
		public void onCompletedSucceed(CommoditiesEntity entity);
		public void onCompletedFailed(String error);
		public void getCount(int count);
	}
	
	public void startLoading(String typeId,String areaId,String sortRule,String keyword,int currentPage){
		HttpClientAsync client = HttpClientAsync.getInstance();
		
		HttpParams params = new HttpParams();
		params.put("typeId", typeId);
		params.put("areaId", areaId);
		params.put("sortRule", sortRule);
		params.put("currentPage",currentPage);
		params.put("keyword", keyword);
		params.put("pageSize", HttpUrl.PAGE_SIZE);				
		// CommoditiesEntity.class is given to the client as the result type, matching the cast in
		// onHttpSuccess.
		client.get(HttpUrl.getUrl(HttpUrl.GETCOMMODITIES), params, this, CommoditiesEntity.class);
	}
	@Override
	public void onHttpStarted() {
		
	}

	@Override
	public void onHttpFailure(Exception e) {
		// The listener must be set before a response arrives, because neither callback checks it
		// for null.
		listener.onCompletedFailed("------------------faild");
	}

	@Override
	public void onHttpSuccess(Object result) {
		listener.onCompletedSucceed((CommoditiesEntity) result);
	}
	
	
	
}
