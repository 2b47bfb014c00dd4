/*
 * Shows the logged-in member's orders in a paged pull-to-refresh list and lets the user tick
 * orders and delete them. The title bar's extra button switches between normal and edit mode.
 * Entering edit mode shows a check box on each row. Leaving it sends the ticked ids, joined by
 * commas, to the delete endpoint. Pull-refresh and load-more set mPageIndex and call getData,
 * which posts the member id and page and hands the rows and total count to the adapter. A
 * successful delete clears the selection and reloads from page 1, and tapping a row opens
 * ActMyOrderDetail with that order.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDListActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.OrderEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.PullListView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 我的订单
 */
public class ActMyOrder extends SCSDListActivity<OrderEntity.OrderBean> implements PullListView.PullListViewListener, View.OnClickListener {
    /**
     * Edit-mode flag. getItemView reads it to decide whether rows show check boxes, and the extra
     * button's handler reads it to decide whether a tap enters edit mode or commits the delete.
     */
    private boolean isEdit = false;
    /*标记删除中*/
    private boolean isDeling = false;
    /*选择的Key*/
    private Map<String, String> selectedIds = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The back arrow is turned off. The navigation icon instead goes to onClick below, through
        // setIconOnClickListener(this).
        mTitleBar.setEnableBack(false);
        mTitleBar.setTitle(getStringValue(R.string.title_order_management));
        mTitleBar.setIconOnClickListener(this);
        mTitleBar.setMoreText(getStringValue(R.string.title_edit));
        mTitleBar.setMoreOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in edit mode always leaves edit mode and redraws the rows so the boxes
                // hide, even when nothing is ticked. isDeling then blocks a second delete request
                // while one is pending. It is reset in both deleteOrder callbacks, but nothing
                // here resets it if deleteOrder returns early for lack of user info.
                if (isEdit) {
                    mTitleBar.setMoreText(getStringValue(R.string.title_edit));
                    isEdit = false;
                    mAdapter.notifyDataSetChanged();
                    // Turns the selected ids into one string, for example ids 12 and 15 become
                    // "12,15" (HashMap order, so possibly "15,12").
                    String _ids = joinValues(selectedIds);
                    if (StringUtil.isEmpty(_ids)) {
                        return;
                    }
                    if (!isDeling) {
                        isDeling = true;
                        deleteOrder(_ids);
                    }
                } else {
                    isEdit = true;
                    mTitleBar.setMoreText(getStringValue(R.string.title_delete));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mListView.setPullListener(this);
        mListView.setDivider(null);
        mListView.startOnRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_navigation_icon:
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A null entry returns the recycled view as given, without binding it.
        final OrderEntity.OrderBean bean = mListData.get(position);
        if (bean == null) {
            return convertView;
        }
        ViewHolder vh;
        // A row is inflated only when there is no view to recycle. Its child views are cached in a
        // ViewHolder stored as the view's tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.layout_order_item, null);
            vh = new ViewHolder();
            vh.mSmallImg = (ImageView) convertView.findViewById(R.id.item_image);
            vh.mTitleTextView = (TextView) convertView.findViewById(R.id.title);
            vh.mContentTextView = (TextView) convertView.findViewById(R.id.content);
            vh.mCountTextView = (TextView) convertView.findViewById(R.id.count);
            vh.mMoneyTextView = (TextView) convertView.findViewById(R.id.money);
            vh.mOrderCheckBox = (CheckBox) convertView.findViewById(R.id.orderCheck);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.mContentTextView.setText(bean.getCommodityDescribe());
        vh.mTitleTextView.setText(bean.getCommodityName());
        vh.mCountTextView.setText("x" + bean.getNumber());
        mImageLoader.loadImage(HttpUrl.getImageUrl(bean.getImg()), vh.mSmallImg);
        vh.mMoneyTextView.setText("￥" + bean.getPrice());
        // Rows are recycled, so the check state is set from selectedIds on every bind rather than kept in
        // the view. Otherwise a reused row would show the previous order's tick.
        final CheckBox checkBox = vh.mOrderCheckBox;

        if (isEdit) {
            vh.mOrderCheckBox.setVisibility(View.VISIBLE);
            if (selectedIds.containsKey(bean.getId())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            // INVISIBLE rather than GONE keeps the box's space, so the row layout does not shift
            // when edit mode toggles.
            checkBox.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on every bind so it captures this position's bean. The whole
        // bean travels as a Serializable under "_order", the key ActMyOrderDetail reads.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActMyOrder.this, ActMyOrderDetail.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("_order", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The ticked set lives in selectedIds, keyed by order id, so it survives scrolling. It is cleared
        // only after a successful delete.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already toggled, so isChecked gives the new
                // state. The id is stored as both key and value, and joinValues reads the values.
                boolean checked = checkBox.isChecked();
                if (checked) {
                    selectedIds.put(bean.getId(), bean.getId());
                } else {
                    selectedIds.remove(bean.getId());
                }
            }
        });

        return convertView;
    }

    @Override
    public void onPullRefresh() {
        // A refresh always restarts at page 1.
        mPageIndex = 1;
        getData();
    }

    @Override
    public void onPullLoadMore() {
        // The page is advanced before the request. onHttpFailure steps it back so the same page is
        // asked for again.
        mPageIndex++;
        getData();
    }

    /**
     * When there is no logged-in user info, no request is sent.
     */
    private void getData() {
        HttpClientAsync httpClient = HttpClientAsync.getInstance();
        LoginUserInfoEntity.LoginUserInfoBean bean = ShareCookie.getUserInfo();
        if (bean != null) {
            HttpParams params = new HttpParams();
            params.put("memberId", bean.getId());
            params.put("currentPage", mPageIndex);
            params.put("pageSize", HttpUrl.PAGE_SIZE);
            httpClient.post(HttpUrl.getUrl("GetMyOrders"), params, new HttpCallBack() {
                @Override
                public void onHttpStarted() {
                }

                @Override
                public void onHttpSuccess(Object result) {
                    OrderEntity entity = (OrderEntity) result;
                    // Status 0 is treated as success. A non-zero status or null contents leaves
                    // the adapter's data as it was, but the list indicators are still stopped
                    // below.
                    if (entity.getStatus() == 0) {
                        if (entity.getContents() != null) {
                            ArrayList<OrderEntity.OrderBean> list = entity.getContents();
                            mAdapter.putData(list, entity.getAllCount());
                        }
                    }
                    // Both indicators are stopped because the same callback serves refresh and
                    // load-more.
                    mListView.onRefreshFinish();
                    mListView.onLoadFinish();
                }

                @Override
                public void onHttpFailure(Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(R.string.dialog_recive_fail);
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    mListView.onRefreshFinish();
                    mListView.onLoadFinish();
                }
            }, OrderEntity.class);
        }
    }

    /**
     * Joins the map's values with commas and drops the trailing comma. An empty map gives "" and a
     * null map gives null.
     */
    private String joinValues(Map<String, String> map) {
        String str = null;
        if (map != null) {
            Iterator<String> iterator = map.keySet().iterator();
            StringBuffer sb = new StringBuffer();
            while (iterator.hasNext()) {
                sb.append(map.get(iterator.next())).append(",");
            }
            if (sb.length() == 0) {
                str = "";
            } else {
                // For example, "12,15," becomes "12,15".
                str = sb.substring(0, sb.length() - 1);
            }
        }
        return str;
    }

    /**
     * Posts the comma-joined ids under the key "Id". The waiting dialog is shown before the user
     * check, so an early return leaves it on screen.
     */
    private void deleteOrder(String _ids) {
        showWaitingDialog();
        HttpClientAsync httpClient = HttpClientAsync.getInstance();
        LoginUserInfoEntity.LoginUserInfoBean bean = ShareCookie.getUserInfo();
        if (bean == null) {
            return;
        } else {
            HttpParams params = new HttpParams();
            params.put("Id", _ids);
            httpClient.post(HttpUrl.getUrl(HttpUrl.DELORDER), params, new HttpCallBack() {
                @Override
                public void onHttpStarted() {
                }

                @Override
                public void onHttpSuccess(Object result) {
                    // The list is reloaded from page 1, as a pull-down does.
                    selectedIds.clear();
                    isDeling = false;
                    onPullRefresh();
                    dismissWaitingDialog();
                    ToastUtil.showMessage(R.string.del_msg_ok);
                }

                @Override
                public void onHttpFailure(Exception e) {
                    // The flag is reset so the user can try again. selectedIds is not cleared, so
                    // the same orders stay ticked for a retry.
                    isDeling = false;
                    dismissWaitingDialog();
                    ToastUtil.showMessage(R.string.dialog_recive_fail);
                    ToastUtil.showMessage(R.string.del_msg_fail);
                }
            });
        }
    }


    /**
     * ViewHolder
     */
    private static class ViewHolder {
        ImageView mSmallImg;
        TextView mTitleTextView;
        TextView mMoneyTextView;
        TextView mCountTextView;
        TextView mContentTextView;
        CheckBox mOrderCheckBox;
    }

}
