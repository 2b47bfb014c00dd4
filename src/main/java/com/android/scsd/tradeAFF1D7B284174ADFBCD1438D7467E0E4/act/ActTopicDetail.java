/*
 * Shows one topic, its pictures and its replies. onCreate builds the title bar, text views,
 * picture grid and reply list, then requests the topic and its pictures once, but only when the
 * "_id" extra holds an id. onResume requests the replies each time the screen returns, so the list
 * is fresh after a reply is posted. The three requests run independently and each fills its own
 * views; only the topic request shows the waiting dialog. The title bar's more button opens
 * ActTopicReply with the same id.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.image.ImageLoader;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.RepTopicrepAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.TopicPicAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PictrueTopicEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.RepTopicrepEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.TopicDetailEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

/**
 * 话题详情：话题、图片和回复；标题栏的回复进入ActTopicReply，回来时回复重新加载
 */
public class ActTopicDetail extends SCSDBaseActivity {

	private String topicId;
	private TextView tv_title, tv_name, tv_time, tv_content;
	private ImageView iv_pic;
	private TopicPicAdapter mPicAdapter;
	private RepTopicrepAdapter mReplyAdapter;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_topicdetail);
		// A drawable id, so ImageLoader shows it while loading and decodes pictures at screen
		// width. This loader serves only iv_pic, which shows the topic's head image.
		mImageLoader = new ImageLoader(this, R.drawable.defult_user_photo);
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(R.string.title_topic_detail);
		mTitleBar.setEnableBack(true);
		mTitleBar.setMoreText(getStringValue(R.string.title_reply));
		mTitleBar.setMoreOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActTopicDetail.this, ActTopicReply.class);
				// ActTopicReply gets the id under the same "_id" key this activity reads in
				// onCreate.
				intent.putExtra("_id", topicId);
				startActivity(intent);
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		mPicAdapter = new TopicPicAdapter(this);
		((GridView) findViewById(R.id.gl_pic)).setAdapter(mPicAdapter);
		mReplyAdapter = new RepTopicrepAdapter(this);
		((ListView) findViewById(R.id.lv_reply)).setAdapter(mReplyAdapter);

		// The id is read only after all views and adapters are set up. With an empty id the
		// activity finishes before any request is sent.
		topicId = getIntent().getStringExtra("_id");
		if (StringUtil.isEmpty(topicId)) {
			ToastUtil.showMessage(R.string.activity_fail);
			finish();
			return;
		}
		getTopic();
		getPictures();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 首次进入和回复返回后都重新加载回复
		if (!StringUtil.isEmpty(topicId)) {
			getReplies();
		}
	}

	private void getTopic() {
		showWaitingDialog();
		HttpParams params = new HttpParams();
		params.put("topicId", topicId);
		HttpClientAsync.getInstance().get(HttpUrl.getUrl(HttpUrl.GETTOPIC), params, new HttpCallBack() {

			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object obj) {
				dismissWaitingDialog();
				// getContent may be null, and then the views keep their layout text.
				TopicDetailEntity.TopicDetailBean bean = ((TopicDetailEntity) obj).getContent();
				if (bean != null) {
					tv_title.setText(bean.getTitle());
					tv_name.setText(bean.getMemberName());
					tv_time.setText(TimeUtil.getDateNews(bean.getCreateTimeStr()));
					tv_content.setText(bean.getContent());
					// Uses the one-argument loadImage, so the memory cache key is the URL itself.
					mImageLoader.loadImage(HttpUrl.getImageUrl(StringUtil.getDefultString(bean.getHeadImg())), iv_pic);
				}
			}

			@Override
			public void onHttpFailure(Exception e) {
				dismissWaitingDialog();
				ToastUtil.showMessage(R.string.dialog_recive_fail);
			}
		}, TopicDetailEntity.class);
	}

	private void getPictures() {
		HttpParams params = new HttpParams();
		params.put("objectId", topicId);
		params.put("type", "topic");
		HttpClientAsync.getInstance().get(HttpUrl.getUrl(HttpUrl.GETPICTRUEBYTYPE), params, new HttpCallBack() {

			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object obj) {
				PictrueTopicEntity entity = (PictrueTopicEntity) obj;
				// A null list leaves the grid as it was. A non-null list, even an empty one,
				// replaces every picture, because resetAdapter clears before adding.
				if (entity.getContents() != null) {
					mPicAdapter.resetAdapter(entity.getContents());
				}
			}

			// A failed picture request is silent, unlike the topic and reply requests, which show
			// a message.
			@Override
			public void onHttpFailure(Exception e) {
			}
		}, PictrueTopicEntity.class);
	}

	private void getReplies() {
		HttpParams params = new HttpParams();
		params.put("topicId", topicId);
		HttpClientAsync.getInstance().get(HttpUrl.getUrl(HttpUrl.GETTOPICREPLIES), params, new HttpCallBack() {

			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object obj) {
				RepTopicrepEntity entity = (RepTopicrepEntity) obj;
				if (entity.getContents() != null) {
					// The list is replaced rather than appended to, so reloading on every resume
					// never duplicates replies.
					mReplyAdapter.resetAdapter(entity.getContents());
				}
			}

			@Override
			public void onHttpFailure(Exception e) {
				// This can show on every resume while the network is down.
				ToastUtil.showMessage(R.string.dialog_recive_fail);
			}
		}, RepTopicrepEntity.class);
	}
}
