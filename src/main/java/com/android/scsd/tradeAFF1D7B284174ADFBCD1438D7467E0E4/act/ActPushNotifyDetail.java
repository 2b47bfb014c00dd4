/*
 * Shows a notification message the same way as the push detail screen: the same layout, the same
 * _title, _name and _time extras and the same box sizing. Leaving it goes to the home screen
 * instead of the previous one. Both the back key and the title-bar icon run onBackPressed, which
 * starts ActHome with FLAG_ACTIVITY_NEW_TASK and finishes this screen. initView also records
 * whether the intent carries a _Latitude extra.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;

/****************************************
 * @ClassName ActPushNotifyDetail
 * @Description 通知消息详情，返回时进入首页
 ****************************************/
public class ActPushNotifyDetail extends SCSDBaseActivity implements View.OnClickListener {

    private TextView mMsgTextView;
    private TextView mTitleTextView;
    private TextView mTimeTextView;
    private LinearLayout mMsgLayout;
    private int mWidth;
    /**
     * Set to true only when the intent has a _Latitude extra; the value of that extra is not read.
     */
    private boolean isFromNotify = false;
    private int mHeight;

    private void initView() {

        mMsgLayout = (LinearLayout) findViewById(R.id.ll_msg);

        mTitleBar = (AppTitleBar) findViewById(R.id.ab_title);
        mTitleBar.setTitle(getStringValue(R.string.title_notify));
        mTitleBar.setEnableBack(true);
        // Routing the icon to this activity's onClick makes the title-bar back take the same home
        // path as the back key.
        mTitleBar.setIconOnClickListener(this);
        mMsgTextView = (TextView) findViewById(R.id.tv_msg);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mTimeTextView = (TextView) findViewById(R.id.tv_time);
        mWidth = getWindowWidth();
        mHeight = getWindowHeight();
        ViewGroup.LayoutParams params = mMsgLayout.getLayoutParams();
        // The box is the window width minus 20 wide and half the window height tall; a 1080 by
        // 1920 window gives 1060 by 960.
        params.width = mWidth - 20;
        params.height = mHeight / 2;
        mMsgLayout.setLayoutParams(params);
        Intent intent = getIntent();
        boolean isOkIntent = intent.hasExtra("_time")
                && intent.hasExtra("_title")
                && intent.hasExtra("_name");
        // The three texts are set only when _time, _title and _name are all present.
        if (isOkIntent) {
            mMsgTextView.setText(intent.getStringExtra("_name"));
            mTitleTextView.setText(intent.getStringExtra("_title"));
            mTimeTextView.setText(TimeUtil.getTime(intent.getStringExtra("_time")));
        }
        // isOkIntent is reused here for a separate check that does not depend on the first one.
        isOkIntent = intent.hasExtra("_Latitude");
        if (isOkIntent) {
            isFromNotify = true;
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back step never happens; the user
        // always lands on ActHome.
        Intent intent = new Intent(this, ActHome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        // Every click this listener receives, which here is the title-bar icon, is handled as a
        // back press.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        initView();
    }

}
