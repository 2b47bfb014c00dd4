/*
 * Lets a logged-in user change their password. The title-bar save action reads the three fields
 * and requires all of them to be non-empty. It then checks the old password against the one stored
 * in ShareCookie's user info and requires both new entries to match. Only then is the new password
 * written into that bean and sent by updateUserInfo. The bean is saved back through ShareCookie
 * only when the server answers with status 0, and after that the screen closes.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.StatusEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

public class ActChangePassword extends SCSDBaseActivity implements View.OnClickListener {

    /**
     * The old password, the new password and its repeat; they are bound after the save listener is
     * set, which works because they are only read when it is clicked.
     */
    private EditText mOldPassword,mNewPassword,mReNewPassword;
    private Button mSaveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_password);
        initView();
    }

    private void initView() {
        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        mTitleBar.setEnableBack(true);
        mTitleBar.setTitle(getStringValue(R.string.title_change_possword));
        mTitleBar.setIconOnClickListener(this);
        mTitleBar.setMoreText(getStringValue(R.string.title_save));
        mTitleBar.setMoreOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = mOldPassword.getText().toString().trim();
                String newPassword = mNewPassword.getText().toString().trim();
                String reNewPassword = mReNewPassword.getText().toString().trim();
                // Values are trimmed first, so a field holding only spaces counts as empty.
                if (StringUtil.isEmpty(reNewPassword)||StringUtil.isEmpty(newPassword)||StringUtil.isEmpty(oldPassword)) {
                    ToastUtil.showMessage(getStringValue(R.string.info_not_null));
                } else {
                    LoginUserInfoEntity.LoginUserInfoBean loginUserInfoBean = ShareCookie.getUserInfo();
                    // If no stored user info exists, the click does nothing and shows no message.
                    if (loginUserInfoBean != null) {
                        String psw = loginUserInfoBean.getLoginPassword().trim();
                        if (psw.equals(oldPassword)) {
                            if(reNewPassword.equals(newPassword)){
                                // The bean is changed before the request, so the request carries
                                // the new password, but it is only persisted after a successful
                                // reply.
                                loginUserInfoBean.setLoginPassword(newPassword);
                                updateUserInfo(loginUserInfoBean);
                            }else{
                                ToastUtil.showMessage(getStringValue(R.string.info_updata_password_no_2));
                            }
                        } else {
                            ToastUtil.showMessage(getStringValue(R.string.info_updata_password_no_1));
                        }
                    }
                }
            }
        });
        mOldPassword = (EditText) findViewById(R.id.oldPassword);
        mNewPassword = (EditText) findViewById(R.id.newPassword);
        mReNewPassword = (EditText) findViewById(R.id.reNewPassword);
    }

    private void updateUserInfo(final LoginUserInfoEntity.LoginUserInfoBean loginUserInfoBean) {
        HttpClientAsync httpClientAsync = HttpClientAsync.getInstance();
        HttpParams httpParams = new HttpParams();
        // The stored profile fields are sent unchanged along with the new password; sex is sent as
        // 1 for true and 0 for false.
        httpParams.put("memberId", loginUserInfoBean.getId());
        httpParams.put("nickName", loginUserInfoBean.getNickname());
        httpParams.put("sex", loginUserInfoBean.isSex() ? 1 : 0);
        httpParams.put("address", loginUserInfoBean.getAddress());
        httpParams.put("password",loginUserInfoBean.getLoginPassword());
        // The old password is read again from the field, and it already matched the stored one in
        // the save handler.
        httpParams.put("oldPassword", mOldPassword.getText().toString().trim());
        showWaitingDialog();
        httpClientAsync.post(HttpUrl.getUrl("UpdateMember"), httpParams, new HttpCallBack() {
            @Override
            public void onHttpStarted() {
            }

            @Override
            public void onHttpSuccess(Object object) {
                dismissWaitingDialog();
                StatusEntity statusEntity = (StatusEntity) object;
                // Status 0 means success and -1 shows a failure toast; any other status closes the
                // waiting dialog without a message.
                if (statusEntity.getStatus() == 0) {
                    ToastUtil.showMessage(getStringValue(R.string.info_updata_ok));
                    ShareCookie.saveUserInfo(loginUserInfoBean);
                    // onBackPressed is followed by an explicit finish, matching the
                    // navigation-icon handler below.
                    onBackPressed();
                    finish();
                } else if (statusEntity.getStatus() == -1) {
                    ToastUtil.showMessage(getStringValue(R.string.info_updata_no));
                }
            }

            @Override
            public void onHttpFailure(Exception e) {
                dismissWaitingDialog();
                ToastUtil.showMessage(getStringValue(R.string.info_updata_no));
            }
        }, StatusEntity.class);
    }

    @Override
    public void onClick(View v) {
        // Only the navigation icon is handled; every other id falls through to the default case
        // and does nothing.
        switch (v.getId()) {
            case R.id.id_navigation_icon:
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }


}
