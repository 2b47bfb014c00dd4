/*
 * Lists activities page by page. initView starts a refresh; onPullRefresh resets the page to 1 and
 * onPullLoadMore advances it, and both call getActivitys. That request passes this object as the
 * HTTP callback with ActvitysEntity as the result type. onHttpSuccess hands the contents and
 * all-count to putData, and both result handlers end the refresh and load states. Tapping a row
 * opens ActActivityDetail with the row's id.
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
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.ActvitysEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.PullListView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

public class ActActivitieList extends SCSDListActivity<ActvitysEntity.ActvitysBean> implements PullListView.PullListViewListener,
        HttpCallBack, View.OnClickListener {

    /**
     * Holds each inflated row's views so findViewById runs only once per row; it is stored as the
     * row's tag.
     */
    static class ViewHolder {

        private ImageView iv_pic;

        private TextView tv_title;// 标题

        private TextView tv_msg;// 消息

        private TextView tv_startTime;// 开始时间

        private TextView tv_endTime;// 结束时间
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse; otherwise the holder is
        // read back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_activitys, null);
            holder = new ViewHolder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.tv_startTime = (TextView) convertView.findViewById(R.id.tv_startTime);
            holder.tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If this is null, a recycled row keeps its previous content and click listener.
        final ActvitysEntity.ActvitysBean bean = mAdapter.getItem(position);
        if (bean != null) {

            // The image URL is built from the bean's img value, and ImageLoader fills iv_pic.
            mImageLoader.loadImage(HttpUrl.getImageUrl(bean.getImg()), holder.iv_pic);
            holder.tv_title.setText(bean.getTitle());
            holder.tv_msg.setText(bean.getDetails());
            holder.tv_startTime.setText(TimeUtil.getDateNews(bean.getBeginTimeForm()));
            holder.tv_endTime.setText(TimeUtil.getDateNews(bean.getEndTimeForm()));

            // A new listener is set on each bind and captures this row's bean, so a recycled row
            // opens the item it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActActivitieList.this, ActActivityDetail.class);
                    // The detail screen receives the item id under the "_id" extra.
                    intent.putExtra("_id", bean.getId());
                    startActivity(intent);
                }
            });
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the navigation icon is handled; initView registers this activity through
            // setIconOnClickListener.
            case R.id.id_navigation_icon:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    @Override
    public void onHttpFailure(Exception ex) {
        ex.printStackTrace();
        ToastUtil.showMessage(R.string.dialog_recive_fail);
        // A failed load-more gives its page back, so the next one asks for it again.
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        // Both are called because the handler cannot tell whether a refresh or a load-more started
        // the request.
        mListView.onRefreshFinish();
        mListView.onLoadFinish();

    }

    @Override
    public void onHttpStarted() {

    }

    @Override
    public void onHttpSuccess(Object result) {
        // The cast holds because getActivitys asks for the response to be parsed as
        // ActvitysEntity.
        ActvitysEntity entity = (ActvitysEntity) result;
        ArrayList<ActvitysEntity.ActvitysBean> data = entity.getContents();
        // With null contents, the list and page index are left as they are.
        if (data != null) {
            // allCount becomes the total that putData compares against to decide whether more
            // pages can load.
            mAdapter.putData(data, entity.getAllCount());
        }

        mListView.onRefreshFinish();
        mListView.onLoadFinish();
    }

    @Override
    public void onPullLoadMore() {
        // The page index advances before the request; a failed load rolls it back.
        mPageIndex++;
        getActivitys();
    }

    @Override
    public void onPullRefresh() {
        // Resetting to 1 makes putData replace the list instead of appending.
        mPageIndex = 1;
        getActivitys();
    }

    private void getActivitys() {

        HttpClientAsync httpClient = HttpClientAsync.getInstance();
        HttpParams params = new HttpParams();
        // The request sends the current page, a fixed page size of 15 and the appId from
        // ShareCookie.
        params.put("currentPage", mPageIndex);
        params.put("pagesize", 15);
        params.put("appId", ShareCookie.getAppId());
        httpClient.get(HttpUrl.getUrl(HttpUrl.GETACTIVITIES), params, this,
                ActvitysEntity.class);

    }

    private void initView() {

        mTitleBar.setTitle(R.string.title_activity);
        mTitleBar.setIconOnClickListener(this);
        // A 6dp divider, converted to pixels by CommUtil.dip2px.
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_shape));
        mListView.setDividerHeight(CommUtil.dip2px(this, 6));

        // The cast requires the list's parent in layout_listview to be a LinearLayout; the margins
        // are 6dp on the left, top and right and 0 at the bottom.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        params.setMargins(CommUtil.dip2px(this, 6), CommUtil.dip2px(this, 6), CommUtil.dip2px(this, 6), 0);

        mListView.setPullListener(this);
        // The pull listener is set first so that the refresh started here has a listener to report
        // to.
        mListView.startOnRefresh();
    }

}
