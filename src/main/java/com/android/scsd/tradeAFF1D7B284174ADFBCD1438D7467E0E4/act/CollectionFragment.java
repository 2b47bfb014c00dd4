/*
 * Lists one kind of item the signed-in member has collected, one page at a time. typeId has to be
 * set through setTypeId before the first refresh, because it goes into every request and decides
 * which screen a tap opens. onActivityCreated sets up the list and starts a refresh. A pull
 * refresh goes back to page 1, and load-more moves to the next page. Each response clears the
 * adapter on page 1, appends the page, and enables load-more while fewer rows are held than the
 * server's total.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CollectionEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.PullListView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

/**
 * 我的收藏中一类（information / activity / commodity）的列表，分页加载；点击打开收藏的对象
 */
public class CollectionFragment extends Fragment implements PullListView.PullListViewListener, HttpCallBack {

	private PullListView mListView;
	private CollectionAdapter mAdapter;
	private String typeId;
	/**
	 * A 1-based page number. Only onPullRefresh and onPullLoadMore set it, and onHttpSuccess reads
	 * it again to decide whether to clear the list.
	 */
	private int mPageIndex;

	private void getCollects() {
		HttpParams hpts = new HttpParams();
		hpts.put("memberId", ShareCookie.getUserId());
		hpts.put("type", typeId);
		hpts.put("currentPage", mPageIndex);
		hpts.put("pageSize", HttpUrl.PAGE_SIZE);
		HttpClientAsync.getInstance().get(HttpUrl.getUrl(HttpUrl.GETCOLLECTS), hpts, this, CollectionEntity.class);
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
		mListView.setSelector(android.R.color.transparent);
		mAdapter = new CollectionAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setPullListener(this);
		mListView.startOnRefresh();
	}

	@Override
	public void onPullRefresh() {
		mPageIndex = 1;
		getCollects();
	}

	@Override
	public void onPullLoadMore() {
		// The page advances before the request is sent, so the answer is appended, not treated as
		// page 1.
		mPageIndex++;
		getCollects();
	}

	@Override
	public void onHttpStarted() {
	}

	@Override
	public void onHttpSuccess(Object data) {
		CollectionEntity entity = (CollectionEntity) data;
		ArrayList<CollectionEntity.CollectionBean> list = entity.getContents();
		if (list != null) {
			// mPageIndex is read when the answer arrives. Clearing here, not in onPullRefresh,
			// keeps the old rows on screen until the new first page is in hand.
			if (mPageIndex == 1) {
				mAdapter.clearAdapter();
			}
			mAdapter.updateAdapter(list, entity.getAllCount());
			// Example with a page size of 10 and allCount 25: after pages 1, 2 and 3 the adapter
			// holds 10, 20 and 25 rows. Load-more stays on after the first two pages and turns off
			// after the third.
			mListView.setPullLoadEnable(mAdapter.getCount() < entity.getAllCount());
		}
		// Both calls run whichever gesture started the request, and also when the list is null.
		mListView.onRefreshFinish();
		mListView.onLoadFinish();
	}

	@Override
	public void onHttpFailure(Exception e) {
		ToastUtil.showMessage(R.string.dialog_recive_fail);
		mListView.onRefreshFinish();
		mListView.onLoadFinish();
	}

	/**
	 * Rows in item_infolist, as InfoAdapter's; a tap opens the collected article, activity or
	 * commodity.
	 */
	class CollectionAdapter extends SCSDBaseAdapter<CollectionEntity.CollectionBean> {

		public CollectionAdapter(Context context) {
			super(context);
			// A drawable id, so the placeholder shows while loading and pictures decode at screen
			// width. mImageLoader is the field declared by SCSDBaseAdapter.
			mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_infolist, null);
			}
			((ImageView) convertView.findViewById(R.id.iv_line))
					.setImageResource(position == 0 ? R.drawable.ic_infoline_1 : R.drawable.ic_infoline_2);
			// getItem returns null for a position outside mListData, and then a recycled row keeps
			// the text it last showed.
			final CollectionEntity.CollectionBean bean = getItem(position);
			if (bean != null) {
				((TextView) convertView.findViewById(R.id.iv_title)).setText(bean.getTitle());
				((TextView) convertView.findViewById(R.id.iv_msg)).setText(bean.getSummary());
				((TextView) convertView.findViewById(R.id.iv_time)).setText(TimeUtil.getDateNews(bean.getCreateTimeStr()));
				mImageLoader.loadImage(HttpUrl.getImageUrl(bean.getImg()), (ImageView) convertView.findViewById(R.id.iv_pic));
				// The listener is set again on every bind, so a recycled row opens its new bean,
				// not the one it showed before.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						open(bean);
					}
				});
			}
			return convertView;
		}

		private void open(CollectionEntity.CollectionBean bean) {
			Intent intent;
			// The "information" type passes the whole bean in a Bundle under "_parsms". "activity"
			// opens by object id, and any other type opens the commodity detail by object id.
			if ("information".equals(typeId)) {
				Bundle b = new Bundle();
				b.putString("_type", "collection");
				b.putSerializable("_collection", bean);
				intent = new Intent(mContext, ActNewsDetail.class);
				intent.putExtra("_parsms", b);
			} else {
				intent = new Intent(mContext, "activity".equals(typeId) ? ActActivityDetail.class
						: ActCommodityDetail.class);
				intent.putExtra("_id", bean.getObjectId());
			}
			// mContext is the Activity from getActivity(), so startActivity needs no new-task
			// flag.
			mContext.startActivity(intent);
		}
	}
}
