/*
 * Lists the current member's topics in a paged pull-to-refresh list. Each row shows the title,
 * content, author, relative time, reply count and up to three images. The activity is its own
 * HttpCallBack: getTopics sends a GET with page, member id, page size and app id, and
 * onHttpSuccess parses the JSON string and passes the rows and total count to the adapter. Refresh
 * resets the page to 1, load-more advances it, and a failure steps it back. Tapping a row opens
 * ActTopicDetail with the topic id.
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

import com.alibaba.fastjson.JSON;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDListActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.MyTopicBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.MyTopicEntity;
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
 * 我的话题列表
 *
 */
public class ActMyTopicList extends SCSDListActivity<MyTopicBean> implements PullListView.PullListViewListener, HttpCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        mTitleBar.setTitle(R.string.title_mytopic);
        mTitleBar.setEnabled(true);
        //返回
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The divider and the list's left, top and right margins are all 6dp converted to pixels,
        // with no bottom margin. The cast assumes the list sits in a LinearLayout and throws
        // ClassCastException otherwise.
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_shape));
        mListView.setDividerHeight(CommUtil.dip2px(this, 6));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        params.setMargins(CommUtil.dip2px(this, 6), CommUtil.dip2px(this, 6), CommUtil.dip2px(this, 6), 0);
        mListView.setPullListener(this);
        mListView.startOnRefresh();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_topiclist, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_pic_1 = (ImageView) convertView.findViewById(R.id.iv_pic_1);
            holder.iv_pic_2 = (ImageView) convertView.findViewById(R.id.iv_pic_2);
            holder.iv_pic_3 = (ImageView) convertView.findViewById(R.id.iv_pic_3);
            holder.ll_right_pic = (LinearLayout) convertView.findViewById(R.id.ll_right_pic);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_replay = (TextView) convertView.findViewById(R.id.tv_replay);
            holder.ll_allpic = (LinearLayout) convertView.findViewById(R.id.ll_allpic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyTopicBean bean = mAdapter.getItem(position);
        if (bean != null) {
            holder.tv_title.setText(bean.getTitle());
            holder.tv_content.setText(bean.getContent());
            holder.tv_name.setText(bean.getMemberName());
            holder.tv_time.setText(TimeUtil.getDateNews(bean.getCreateTimeStr()));
            holder.tv_replay.setText(bean.getRepliesCount());
            // Images arrive as one comma-separated string. Null means there are no images, so the
            // whole picture area is hidden.
            String[] picList = getPicList(bean.getImg());
            if (picList != null && picList.length > 0) {
                holder.ll_allpic.setVisibility(View.VISIBLE);
                int length = picList.length;
                // For example, "a.jpg,b.jpg,c.jpg,d.jpg" has four parts: the right-hand column is
                // shown and only the first three load. "a.jpg,b.jpg" has two parts: the right
                // column is hidden and only the first image loads.
                if (length > 2) {
                    holder.ll_right_pic.setVisibility(View.VISIBLE);
                    mImageLoader.loadImage(HttpUrl.getImageUrl(picList[0]), holder.iv_pic_1);
                    mImageLoader.loadImage(HttpUrl.getImageUrl(picList[1]), holder.iv_pic_2);
                    mImageLoader.loadImage(HttpUrl.getImageUrl(picList[2]), holder.iv_pic_3);
                } else {
                    if (length > 0) {
                        holder.ll_right_pic.setVisibility(View.GONE);
                        mImageLoader.loadImage(HttpUrl.getImageUrl(picList[0]), holder.iv_pic_1);
                    }
                }
            } else {
                holder.ll_allpic.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActMyTopicList.this, ActTopicDetail.class);
                    // The detail screen gets only the topic id, under "_id", not the whole bean.
                    intent.putExtra("_id", bean.getId());
                    startActivity(intent);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_title, tv_content, tv_name, tv_time, tv_replay;
        private ImageView iv_pic_1, iv_pic_2, iv_pic_3;
        private LinearLayout ll_right_pic,ll_allpic;
    }

    @Override
    public void onPullRefresh() {
        mPageIndex = 1;
        getTopics();
    }

    @Override
    public void onPullLoadMore() {
        mPageIndex++;
        getTopics();
    }

    /**
     * The page size is fixed at 15 here and sent as "pagesize". The activity itself is the
     * callback, and the null last argument goes with onHttpSuccess casting the result to String.
     */
    private void getTopics() {
        HttpClientAsync httpClient = HttpClientAsync.getInstance();
        HttpParams params = new HttpParams();
        params.put("currentPage",mPageIndex);
        params.put("memberId", ShareCookie.getUserId());
        params.put("pagesize", 15);
        params.put("appId", ShareCookie.getAppId());
        httpClient.get(HttpUrl.getNewUrl(HttpUrl.GETMYTOPICS), params, this, null);
    }

    @Override
    public void onHttpStarted() {

    }

    @Override
    public void onHttpSuccess(Object result) {
        if (result != null) {
            // The raw result is cast to String and parsed with fastjson into MyTopicEntity.
            MyTopicEntity entity = JSON.parseObject((String) result, MyTopicEntity.class);
            // Status 0 with a non-empty list adds the rows. An empty or missing list shows the
            // no-values toast and leaves the adapter unchanged. Any other status shows the failure
            // toast.
            if (entity.getStatus() == 0){
                MyTopicEntity.MyTopicBeanList beanList = entity.getContents();
                if (beanList != null && beanList.getObjectList() != null){
                    ArrayList<MyTopicBean> myTopicEntity = beanList.getObjectList();
                    if (myTopicEntity != null && myTopicEntity.size() > 0){
                        mAdapter.putData(myTopicEntity,beanList.getAllCount());
                    }else{
                        ToastUtil.showMessage(R.string.no_values);
                    }
                }else{
                    ToastUtil.showMessage(R.string.no_values);
                }
            }else{
                ToastUtil.showMessage(R.string.dialog_recive_fail);
            }
        }
        // Both indicators are stopped whatever the outcome, including a null result, since the
        // same callback serves refresh and load-more.
        mListView.onRefreshFinish();
        mListView.onLoadFinish();
    }

    @Override
    public void onHttpFailure(Exception e) {
        // A failed load-more asks for the same page next time.
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        ToastUtil.showMessage(R.string.dialog_recive_fail);
        mListView.onRefreshFinish();
        mListView.onLoadFinish();
    }

    /**
     * Returns null for an empty string. String.split drops trailing empty parts, so "a.jpg," gives
     * one element, while ",a.jpg" gives an empty first element.
     */
    private String[] getPicList(String pics) {
        if (!StringUtil.isEmpty(pics)) {
            return pics.split(",");
        }
        return null;
    }

    /**
     * RESULT_OK from a screen started for a result restarts the pull-to-refresh. Any other result
     * code leaves the list alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mListView.startOnRefresh();
        }
    }
}
