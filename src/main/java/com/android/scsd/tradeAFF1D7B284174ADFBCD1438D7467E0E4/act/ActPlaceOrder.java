/*
 * Submits an order for a commodity and reacts to the server's reply. getPlaceOrder shows the
 * waiting dialog, puts member, commodity, contact name, phone, address, quantity and message into
 * HttpParams, and sends an asynchronous GET to the PLACEORDER URL, asking for the reply as a
 * PlaceOrderStatusBean. The activity is its own HttpCallBack: onHttpSuccess and onHttpFailure each
 * dismiss the dialog and show a toast, and the screen closes only on a success whose status is 0.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.Bundle;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PlaceOrderStatusBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

/**
 * 描述: 提交订单页面
 */
public class ActPlaceOrder extends SCSDBaseActivity  implements  HttpCallBack{

    /**
     * describe:初创
     *
     * @param savedInstanceState
     * @return void
     * @name onCreate
     * -
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * describe: 初始化
     *
     * @name initView
     * -
     */
    private void initView() {

    }

    /**
     * describe: 提交订单数据，其中有商品ID
     *
     * @return void
     * @name getPlaceOrder
     * -
     */
    private void getPlaceOrder(String memberId, String commodityId, String name,
                               String linkphone, String address, String number, String message) {

        // The dialog shown here is dismissed only in the two callbacks, so each request has to end
        // in one of them.
        showWaitingDialog();
        HttpClientAsync httpClientAsync = HttpClientAsync.getInstance();
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);
        params.put("commodityId", commodityId);
        params.put("name", name);
        params.put("linkphone", linkphone);
        params.put("address", address);
        params.put("number", number);
        params.put("message", message);

        // The bean class tells the client which type to pass to onHttpSuccess, and that method
        // casts obj to it.
        httpClientAsync
                .get(HttpUrl.getUrl(HttpUrl.PLACEORDER), params, this,
                        PlaceOrderStatusBean.class);
    }

    @Override
    public void onHttpStarted() {

    }

    @Override
    public void onHttpSuccess(Object obj) {
        PlaceOrderStatusBean placeOrderStatusBean=(PlaceOrderStatusBean)obj;
        // Only status 0 counts as success and closes the screen. Any other status, or a null bean,
        // shows the order-failed message and leaves the screen open.
        if(placeOrderStatusBean!=null && placeOrderStatusBean.getStatus()==0){
            ToastUtil.showMessage(R.string.order_ok);
            this.finish();
        } else {
            ToastUtil.showMessage(R.string.order_fail);
        }
        dismissWaitingDialog();
    }

    @Override
    public void onHttpFailure(Exception ex) {
        // On failure the dialog is closed, the stack trace is printed and the failure toast is
        // shown; the screen stays open.
        dismissWaitingDialog();
        ex.printStackTrace();
        ToastUtil.showMessage(R.string.order_fail);
    }
}
