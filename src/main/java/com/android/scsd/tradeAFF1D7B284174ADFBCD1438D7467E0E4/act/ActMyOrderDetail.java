/*
 * Shows one order read from the Serializable "_order" extra that ActMyOrder puts. It fills in the
 * address, name, phone, note, creation time, quantity and total price. Without that extra the
 * layout is shown but nothing is bound, and the title bar is not set up.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.OrderEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;

/**
 * 订单详情
 */
public class ActMyOrderDetail extends SCSDBaseActivity {

    private EditText et_address;
    private EditText et_name;
    private EditText et_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myorder_details);
        initView();
    }


    private EditText et_note;
    private TextView et_time;
    private TextView et_num;
    private TextView tv_allprice;
    private int num;
    private float price;
    private OrderEntity.OrderBean bean;

    private void initView() {
        Intent intent = getIntent();
        // The views are bound only when the extra is present, and every lookup and setText happens
        // inside this block.
        if (intent.hasExtra("_order")){
            bean = (OrderEntity.OrderBean) intent.getSerializableExtra("_order");
            // The total is unit price times quantity, for example "2.5" and 4 give 10.0. It
            // throws if the price is not numeric.
            price = Float.valueOf(bean.getPrice())*bean.getNumber();
            num = bean.getNumber();

            // This activity sets its own content view, so the title bar is looked up from that
            // layout here.
            mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
            mTitleBar.setTitle(R.string.title_order_detail);
            mTitleBar.setEnableBack(true);
            tv_allprice = (TextView) findViewById(R.id.tv_allprice);
            // The float is shown as Float.toString formats it, so a total of 10 appears as "10.0".
            tv_allprice.setText(String.valueOf(price));
            et_address = (EditText) findViewById(R.id.et_address);
            et_time = (TextView) findViewById(R.id.time);
            et_name = (EditText) findViewById(R.id.et_name);
            et_phone = (EditText) findViewById(R.id.et_phone);
            et_note = (EditText) findViewById(R.id.et_note);
            et_num = (TextView) findViewById(R.id.et_num);
            et_address.setText(bean.getAddress());
            // Appending "" turns the int into text. Passing the int on its own would make setText
            // treat it as a resource id.
            et_num.setText(num+"");
            et_name.setText(bean.getName());
            et_phone.setText(bean.getLinkphone());
            et_note.setText(bean.getMessage());
            et_time.setText(bean.getCreateTimeStr());
        }

    }
}
