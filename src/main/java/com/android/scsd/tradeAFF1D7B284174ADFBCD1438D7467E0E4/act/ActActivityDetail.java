/*
 * Shows the details of one event, whose id arrives in the launching intent, and lets the user add
 * it to their favourites. initView checks the "_id" extra, binds the views and starts getActivity.
 * The reply comes back to this class's onHttpSuccess, which fills the text views and then chains
 * getPics with the id returned by the server, so the gallery loads images for that record. The
 * title-bar action builds a confirmation dialog, and its confirm button calls collect. objectId is
 * shared between these steps and stays null until the detail reply has arrived.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.ImageAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.ActivityDetailEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PicEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SCSDDialog;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

public class ActActivityDetail extends SCSDBaseActivity implements HttpCallBack {
    /**
     * Created in initView and set on the gallery before any request starts, so getPics can fill it
     * whenever its reply arrives.
     */
    private ImageAdapter imageAdapter;
    private TextView mTitle, mTv_time, mTv_address, mTv_phone, mTv_content;
    private Gallery mGl_pic;
    /**
     * activityId comes from the intent and only drives the detail request; objectId is the id
     * returned by the server and is used for pictures and collecting; memberId is read from the
     * stored login info on confirm.
     */
    private String activityId, memberId, objectId;
    private SCSDDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activitydetail);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Without the "_id" extra nothing can be fetched, so the screen shows an error toast and
        // closes without binding any views.
        if (intent.hasExtra("_id")) {
            imageAdapter = new ImageAdapter(ActActivityDetail.this);
            activityId = intent.getStringExtra("_id");
            mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
            mTitleBar.setTitle(R.string.title_activitydetail);
            mTitleBar.setEnableBack(true);
            mTitle = (TextView) findViewById(R.id.tv_title);
            mGl_pic = (Gallery) findViewById(R.id.gl_pic);
            mTv_time = (TextView) findViewById(R.id.tv_time);
            mTv_address = (TextView) findViewById(R.id.tv_address);
            mTv_phone = (TextView) findViewById(R.id.tv_phone);
            mTv_content = (TextView) findViewById(R.id.tv_content);
            mGl_pic.setAdapter(imageAdapter);
            getActivity();
            mTitleBar.setMoreText(getStringValue(R.string.action_collect));
            mTitleBar.setMoreOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectActivity();
                }
            });
            mTv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials whatever text the phone view holds, which stays empty until
                    // onHttpSuccess has filled it.
                    CommUtil.callPhone(ActActivityDetail.this, mTv_phone.getText().toString().trim());
                }
            });
        } else {
            ToastUtil.showMessage(R.string.activity_error);
            finish();
        }
    }


    /**
     * The waiting dialog shown here is closed by onHttpSuccess or onHttpFailure, whichever runs.
     */
    private void getActivity() {
        showWaitingDialog();
        HttpClientAsync httpClientAsync = HttpClientAsync.getInstance();
        HttpParams httpParams = new HttpParams();
        httpParams.put("activityId", activityId);
        // Passing this routes the reply, parsed as ActivityDetailEntity, to this activity's own
        // callback methods.
        httpClientAsync.get(HttpUrl.getUrl(HttpUrl.GETACTIVITY), httpParams, this, ActivityDetailEntity.class);
    }

    @Override
    public void onHttpStarted() {

    }

    @Override
    public void onHttpSuccess(Object object) {
        ActivityDetailEntity activityDetailEntity = (ActivityDetailEntity) object;
        ActivityDetailEntity.ActivityDetailBean activityDetailBean = activityDetailEntity.getContent();
        // With null content the views stay blank and no picture request is made, but the waiting
        // dialog is still dismissed below.
        if (activityDetailBean != null) {
            objectId = activityDetailBean.getId();
            // Pictures are requested with the server's id rather than the intent's id, so they can
            // only load after this reply.
            getPics(objectId);
            mTitle.setText(activityDetailBean.getTitle());
            // The time text is the formatted begin time, then a separator string from resources,
            // then the formatted end time.
            mTv_time.setText(TimeUtil.getDateNews(activityDetailBean.getBeginTimeForm()) + getStringValue(R.string.activitydatail_time) + TimeUtil.getDateNews(activityDetailBean.getEndTimeForm()));
            mTv_address.setText(activityDetailBean.getAddress());
            mTv_phone.setText(activityDetailBean.getLinkphone());
            mTv_content.setText(activityDetailBean.getDetails());
        }
        dismissWaitingDialog();
    }

    @Override
    public void onHttpFailure(Exception e) {
        dismissWaitingDialog();
        e.printStackTrace();
        ToastUtil.showMessage(R.string.dialog_recive_fail);
    }

    /**
     * Has its own anonymous callback, so picture replies never reach the activity's onHttpSuccess,
     * and it shows no waiting dialog.
     */
    private void getPics(String objectId) {
        HttpClientAsync httpClientAsync = HttpClientAsync.getInstance();
        HttpParams httpParams = new HttpParams();
        httpParams.put("objectId", objectId);
        httpParams.put("type", "activity");
        httpClientAsync.get(HttpUrl.getUrl(HttpUrl.GETPICTRUEBYTYPE), httpParams, new HttpCallBack() {
            @Override
            public void onHttpStarted() {

            }

            @Override
            public void onHttpSuccess(Object object) {
                PicEntity picEntity = (PicEntity) object;
                ArrayList<PicEntity.PicBean> picBeanArrayList = picEntity.getContents();
                if (picBeanArrayList != null) {
                    // A null list leaves the gallery unchanged; otherwise the adapter gets the
                    // list along with its size.
                    imageAdapter.updateAdapter(picBeanArrayList, picBeanArrayList.size());
                }
            }

            @Override
            public void onHttpFailure(Exception e) {
                ToastUtil.showMessage(R.string.dialog_recive_fail);
            }
        }, PicEntity.class);

    }

    private void collectActivity() {
        dialog = new SCSDDialog(ActActivityDetail.this, getStringValue(R.string.dialog_newversion_title), getStringValue(R.string.Info_collect));

        dialog.setDialogLeftButton(getStringValue(R.string.dialog_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the user confirms, not when the dialog is built; a
                // logged-out user gets a toast and is sent to the login screen.
                if (ShareCookie.isLoginAuth()) {
                    LoginUserInfoEntity.LoginUserInfoBean loginUserInfoBean = ShareCookie.getUserInfo();
                    if (loginUserInfoBean != null) {
                        // If the user info is null, memberId keeps any value set by an earlier
                        // confirm.
                        memberId = loginUserInfoBean.getId();
                    }
                    // With no member id the request is skipped and the user sees no message.
                    if (!StringUtil.isEmpty(memberId)) {
                        collect(objectId, memberId);
                    }
                } else {
                    ToastUtil.showMessage(getStringValue(R.string.info_login));
                    showActivity(ActLogin.class, false);
                }
            }
        });
        dialog.setDialogRightButton(getStringValue(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    private void collect(String objectId, String memberId) {
        HttpClientAsync httpClientAsync = HttpClientAsync.getInstance();
        HttpParams httpParams = new HttpParams();
        httpParams.put("objectId", objectId);
        httpParams.put("type", "activity");
        httpParams.put("memberId", memberId);
        // No response class is passed here, and the success toast does not look at the returned
        // object.
        httpClientAsync.get(HttpUrl.getUrl(HttpUrl.COLLECTINFO), httpParams, new HttpCallBack() {
            @Override
            public void onHttpStarted() {

            }

            @Override
            public void onHttpSuccess(Object object) {
                ToastUtil.showMessage(R.string.collect_ok);
            }

            @Override
            public void onHttpFailure(Exception e) {
                ToastUtil.showMessage(R.string.collect_faile);
            }
        });
    }
}
