/*
 * Shows one push message, with its title, body and formatted time taken from the intent extras
 * _title, _name and _time. The message box is sized from the window. onCreate sets the layout
 * before initView, because initView finds its views in that layout.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;

/****************************************
 * @ClassName ActPushDetail
 * @Description 推送消息详情
 ****************************************/
public class ActPushDetail extends SCSDBaseActivity {
    private TextView mMsgTextView;
    private TextView mTitleTextView;
    private TextView mTimeTextView;
    private LinearLayout mMsgLayout;
    private int mWidth;
    private int mHeight;

    private void initView() {

        mMsgLayout = (LinearLayout) findViewById(R.id.ll_msg);
        mTitleBar = (AppTitleBar) findViewById(R.id.ab_title);
        mTitleBar.setTitle(getStringValue(R.string.title_notify));
        mTitleBar.setEnableBack(true);
        mMsgTextView = (TextView) findViewById(R.id.tv_msg);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mTimeTextView = (TextView) findViewById(R.id.tv_time);
        mWidth = getWindowWidth();
        mHeight = getWindowHeight();
        ViewGroup.LayoutParams params = mMsgLayout.getLayoutParams();
        // The box is the window width minus 20 wide and half the window height tall; a width of
        // 1080 and height of 1920 give 1060 by 960.
        params.width = mWidth - 20;
        params.height = mHeight / 2;
        mMsgLayout.setLayoutParams(params);
        Intent intent = getIntent();
        // All three extras must be present. If any one is missing, none of the texts is set and
        // the views keep their layout defaults.
        boolean isOkIntent = intent.hasExtra("_time")
                && intent.hasExtra("_title")
                && intent.hasExtra("_name");
        if (isOkIntent) {
            mMsgTextView.setText(intent.getStringExtra("_name"));
            mTitleTextView.setText(intent.getStringExtra("_title"));
            // The raw _time string goes through TimeUtil.getTime before it is shown.
            mTimeTextView.setText(TimeUtil.getTime(intent.getStringExtra("_time")));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        initView();
    }

}
