/*
 * Collects an order for one commodity and posts it to the place-order endpoint. initView reads the
 * commodity id and unit price from the intent and registers this activity as the quantity field's
 * TextWatcher, so each edit recomputes the total. The title bar's submit action calls onClick,
 * which requires a logged-in user; checkEmpty then validates the form and sends the request.
 * isRequest blocks a second submit until a callback clears it, and a successful order closes the
 * screen.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PlaceOrderEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

/**
 * 下单
 * 
 */
public class ActOrder extends SCSDBaseActivity implements TextWatcher, View.OnClickListener{
    /** 每个商品价格 */
    private float price;
    /** 商品数量 */
    private int num = 1;
    /** 数量 */
    private EditText et_num;
    /** 总价 */
    private TextView tv_allprice;
    /** 地址 */
    private EditText et_address;
    /** 收货人 */
    private EditText et_name;
    /** 电话 */
    private EditText et_phone;
    /** 备注 */
    private EditText et_note;
    /** 商品id */
    private String commodityId;
    /** 编辑的开头 */
    private int mEditStart;
    /** 结尾 */
    private int mEditEnd;
    /** 判断输入的值是否溢出 */
    private CharSequence mTemp;
    /** 标记数量输入是否超出 */
    private boolean mIsOver = false;
    /** 防止多次点击 */
    private boolean isRequest = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_details);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The screen is set up only when both the id extra and the price extra exist; otherwise
        // none of the views below are bound.
        if (intent.hasExtra("_id")&& intent.hasExtra("_infodata")) {
            commodityId = intent.getStringExtra("_id");
            // Defaults to 0 when the extra is of another type, which makes every total 0.
            price = intent.getFloatExtra("_infodata", 0);
            mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
            mTitleBar.setTitle(R.string.title_order);
            mTitleBar.setMoreText(getStringValue(R.string.placeorder_submit));
            mTitleBar.setMoreOnClickListener(this);
            mTitleBar.setEnableBack(true);
            et_num = (EditText) findViewById(R.id.et_num);
            // The field starts empty; 1 appears only as a hint, matching the default num.
            et_num.setHint(String.valueOf(num));
            // Moves the cursor to the end of whatever text the field holds.
            if (et_num.getText() instanceof Spannable) {
                Spannable spanText = et_num.getText();
                Selection.setSelection(spanText, et_num.getText().length());
            }
            
            et_num.addTextChangedListener(this);
            tv_allprice = (TextView) findViewById(R.id.tv_allprice);
            // The total starts as the unit price, which is the total for quantity 1.
            tv_allprice.setText(String.valueOf(price));
            et_address = (EditText) findViewById(R.id.et_address);
            et_name = (EditText) findViewById(R.id.et_name);
            et_phone = (EditText) findViewById(R.id.et_phone);
            et_note = (EditText) findViewById(R.id.et_note);
            
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saves the current text for the length check in afterTextChanged, which runs after this
        // method.
        mTemp = s;
    
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cursor positions are read first, so the overlong branch knows where the character
        // just typed sits.
        mEditStart = et_num.getSelectionStart();
        mEditEnd = et_num.getSelectionEnd();
    
        // Three or more characters remove the character just typed. For example, typing 5 after
        // "12" gives "125" with the cursor at 3, and delete(2,3) leaves "12"; the delete runs this
        // watcher again, which reads the new cursor, 2, into mEditStart, so the cursor ends at 2.
        if (mTemp.length() > 2) {
            mIsOver = true;
            ToastUtil.showMessage(R.string.limit_num);
            s.delete(mEditStart - 1, mEditEnd);
            int tempSelection = mEditStart;
            et_num.setText(s);
            et_num.setSelection(tempSelection);
        } else {
            // With up to two digits, the total is quantity times unit price; for example, 3 at a
            // price of 2.5 shows 7.5. Clearing the field keeps the previous num and total.
            String numsText = et_num.getText().toString();
            if(!StringUtil.isEmpty(numsText)){
                num = Integer.parseInt(numsText);
                tv_allprice.setText(String.valueOf(num * price));
                mIsOver = false;
            }
        
        }
    }

    @Override
    public void onClick(View v) {
        // Submitting needs a login; without one the user gets a toast and the login screen.
        if (ShareCookie.isLoginAuth()) {
            LoginUserInfoEntity.LoginUserInfoBean userInfo = ShareCookie.getUserInfo();
            if (userInfo != null) {
                String memberId = userInfo.getId();
                // isRequest stays true while an order is in flight, so extra taps are ignored
                // until a callback resets it.
                if(!StringUtil.isEmpty(memberId) && !isRequest){
                    checkEmpty(memberId);
                }
            }
        } else {
            ToastUtil.showMessage(getStringValue(R.string.info_login));
            showActivity(ActLogin.class, false);
        }
    }
    /**验证数据*/
    private void checkEmpty(String memberId) {
        String name = et_name.getText().toString();
        String address = et_address.getText().toString();
        String phone = et_phone.getText().toString();
        String note = et_note.getText().toString();
        // The checks run in order: name, address, phone present, phone format. The first failure
        // shows its hint and nothing is sent.
        if(StringUtil.isEmpty(name)){
            ToastUtil.showMessage(R.string.hint_order_name);
        }else if(StringUtil.isEmpty(address)){
            ToastUtil.showMessage(R.string.hint_order_address);
        }else if(StringUtil.isEmpty(phone)){
            ToastUtil.showMessage(R.string.hint_order_phone);
        }else if(!StringUtil.isMobileNumber(phone)){
            ToastUtil.showMessage(R.string.limit_phone);
        }else{
                // Set before posting, so a second tap during the request is dropped by onClick.
                isRequest = true;
                showWaitingDialog();
                HttpClientAsync httpClient = HttpClientAsync.getInstance();
                HttpParams params = new HttpParams();
                params.put("memberId", memberId);
                params.put("commodityId", commodityId);
                params.put("name", name);
                params.put("linkphone", phone);
                params.put("address", address);
                // The quantity comes from num; it is 1 if the user never typed a number.
                params.put("number", String.valueOf(num));
                params.put("message", note);
                httpClient.post(HttpUrl.getUrl(HttpUrl.PLACEORDER), params, new HttpCallBack() {
            
                    @Override
                    public void onHttpFailure(Exception error) {
                        ToastUtil.showMessage(R.string.placeorder_fail);
                        // Both callbacks clear isRequest and the waiting dialog, so the user can
                        // submit again.
                        isRequest = false;
                        dismissWaitingDialog();
                    }
            
                    @Override
                    public void onHttpStarted() {
                    }

                    @Override
                    public void onHttpSuccess(Object httpBean) {
                        PlaceOrderEntity placeOrderEntity = (PlaceOrderEntity) httpBean;
                        // Status 0 means the order was placed, and the screen closes; any other
                        // status only shows the failure toast.
                        if (placeOrderEntity.getStatus() == 0) {
                            ToastUtil.showMessage(R.string.placeorder_ok);
                            finish();
                        }else{
                            ToastUtil.showMessage(R.string.placeorder_fail);
                        }
                        isRequest = false;
                        dismissWaitingDialog();
                    }
                }, PlaceOrderEntity.class);
        }
    }

}
