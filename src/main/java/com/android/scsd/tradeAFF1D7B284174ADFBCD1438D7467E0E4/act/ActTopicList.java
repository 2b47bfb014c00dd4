/*
 * Shows a paged, pull-to-refresh list of topics from the server, using the list view, adapter,
 * page index and image loader inherited from the base list activity. A refresh resets the page to
 * 1 and calls getTopics, while a load-more raises the page first. Each reply comes back through
 * the HttpCallBack methods, which hand the rows and total count to the adapter and stop both the
 * refresh and load indicators. getItemView binds each row with up to three pictures and opens the
 * detail screen on tap. The title bar's right button opens the publish screen, and a successful
 * return from it restarts the refresh.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDListActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.TopicListEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.PullListView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

/**
 * Acts as its own pull listener and HTTP callback, so every topic request made here reports back
 * to the methods below.
 */
public class ActTopicList extends SCSDListActivity<TopicListEntity.TopicBean> implements
		PullListView.PullListViewListener, HttpCallBack {

	/**
	 * Needs the inherited title bar and list view, so it runs after super.onCreate; it ends by
	 * starting the list's refresh.
	 */
	private void initView() {
		mTitleBar.setTitle(R.string.title_industry);
		mTitleBar.setEnabled(true);
		mTitleBar.setMoreText(getStringValue(R.string.right_industry));
		mTitleBar.setMoreOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActTopicList.this,
						ActPublishTopic.class);
				// 10086 is only a request code, and onActivityResult below does not check it: any
				// RESULT_OK restarts the refresh.
				startActivityForResult(intent, 10086);
			}
		});
		mTitleBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mListView.setDivider(getResources().getDrawable(
				R.drawable.divider_shape));
		mListView.setDividerHeight(CommUtil.dip2px(this, 6));

		// The cast assumes the list view sits in a LinearLayout; the margins are 6dp on left, top
		// and right and 0 at the bottom, matching the 6dp divider between rows.
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mListView
				.getLayoutParams();
		params.setMargins(CommUtil.dip2px(this, 6), CommUtil.dip2px(this, 6),
				CommUtil.dip2px(this, 6), 0);

		mListView.setPullListener(this);
		mListView.startOnRefresh();
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		private TextView tv_title;
		private ImageView iv_pic_1;
		private ImageView iv_pic_2;
		private ImageView iv_pic_3;
		private TextView tv_content;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_replay;
		private LinearLayout ll_allpic;
		private LinearLayout ll_right_pic;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			mListView.startOnRefresh();
		}
	}

	/**
	 * Splits the comma-separated image field, so "a.jpg,b.jpg" gives two entries; an empty field
	 * gives null rather than an empty array, so callers must check for null as well as length.
	 */
	private String[] getPicList(String str) {
		String[] list = null;
		if (!StringUtil.isEmpty(str)) {
			list = str.split(",");
		}
		return list;
	}

	@Override
	protected View getItemView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null view means a new row: inflate it and store a fresh holder in its tag; otherwise
		// reuse the holder kept in the recycled row.
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(
					R.layout.item_topiclist, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) contentView.findViewById(R.id.tv_title);
			holder.iv_pic_1 = (ImageView) contentView
					.findViewById(R.id.iv_pic_1);
			holder.iv_pic_2 = (ImageView) contentView
					.findViewById(R.id.iv_pic_2);
			holder.iv_pic_3 = (ImageView) contentView
					.findViewById(R.id.iv_pic_3);
			holder.ll_right_pic = (LinearLayout) contentView
					.findViewById(R.id.ll_right_pic);
			holder.tv_content = (TextView) contentView
					.findViewById(R.id.tv_content);
			holder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) contentView.findViewById(R.id.tv_time);
			holder.tv_replay = (TextView) contentView
					.findViewById(R.id.tv_replay);
			holder.ll_allpic = (LinearLayout) contentView
					.findViewById(R.id.ll_allpic);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		final TopicListEntity.TopicBean bean = mAdapter.getItem(position);
		if (null != bean) {
			holder.tv_title.setText(bean.getTitle());
			holder.tv_content.setText(bean.getContent());
			holder.tv_name.setText(bean.getMemberName());
			holder.tv_time.setText(TimeUtil.getDateNews(bean
					.getCreateTimeStr()));
			holder.tv_replay.setText(bean.getRepliesCount());
			String[] list = getPicList(bean.getImg());
			// Hiding the picture area when there are no images also clears pictures left over in a
			// recycled row.
			if (null != list && list.length > 0) {
				holder.ll_allpic.setVisibility(View.VISIBLE);
				int picCount = list.length;
				// Three or more pictures show the right-hand pair and load the first three; one or
				// two hide the pair and load only the first, so "a,b" gives a count of 2 and only
				// a is shown.
				if (picCount > 2) {
					holder.ll_right_pic.setVisibility(View.VISIBLE);
					mImageLoader.loadImage(HttpUrl.getImageUrl(list[0]),
							holder.iv_pic_1);
					mImageLoader.loadImage(HttpUrl.getImageUrl(list[1]),
							holder.iv_pic_2);
					mImageLoader.loadImage(HttpUrl.getImageUrl(list[2]),
							holder.iv_pic_3);
				} else if (picCount > 0) {
					holder.ll_right_pic.setVisibility(View.GONE);
					mImageLoader.loadImage(HttpUrl.getImageUrl(list[0]),
							holder.iv_pic_1);
				}
			} else {
				holder.ll_allpic.setVisibility(View.GONE);
			}

			// The listener is set on every bind so that a recycled row opens the topic it now
			// shows, passed as the "_id" extra.
			contentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ActTopicList.this,
							ActTopicDetail.class);
					intent.putExtra("_id", bean.getId());
					startActivity(intent);
				}
			});
		}
		return contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	/**
	 * Asks for the page held in mPageIndex, 15 rows per page, for the stored app id; the reply
	 * reaches onHttpSuccess or onHttpFailure as a TopicListEntity.
	 */
	private void getTopics() {
		HttpClientAsync client = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("currentPage", mPageIndex);
		params.put("pagesize", 15);
		params.put("appId", ShareCookie.getAppId());
		client.get(HttpUrl.getUrl(HttpUrl.GETTOPICS), params, this,
				TopicListEntity.class);
	}

	@Override
	public void onPullRefresh() {
		// A refresh always starts again from page 1.
		mPageIndex = 1;
		getTopics();
	}

	@Override
	public void onPullLoadMore() {
		// The page index is advanced before the request and rolled back on failure, so a failed
		// load-more asks for that page again next time.
		mPageIndex++;
		getTopics();
	}

	@Override
	public void onHttpFailure(Exception e) {
		// Example: from page 3 a load-more asks for page 4, and on failure the index drops back to
		// 3; a failed refresh keeps 1, since this check stops it reaching 0.
		if (mPageIndex > 1) {
			mPageIndex--;
		}
		ToastUtil.showMessage(R.string.dialog_recive_fail);
		// Both indicators are stopped because this callback cannot tell whether the request was a
		// refresh or a load-more.
		mListView.onRefreshFinish();
		mListView.onLoadFinish();
	}

	@Override
	public void onHttpStarted() {

	}

	@Override
	public void onHttpSuccess(Object obj) {
		TopicListEntity entity = (TopicListEntity) obj;
		ArrayList<TopicListEntity.TopicBean> list = entity.getContents();
		// A null content list leaves the adapter as it was, but the indicators are still stopped
		// below.
		if (null != list) {
			mAdapter.putData(list, entity.getAllCount());
		}
		mListView.onRefreshFinish();
		mListView.onLoadFinish();
	}

}
