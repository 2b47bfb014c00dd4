/*
 * Shows the "more" screen, which has a profile header plus rows for push messages, version check,
 * collections, orders, edit history and logout. initView runs once from onCreate and binds the
 * rows to the single onClick switch. That switch opens a screen when ShareCookie reports a login;
 * otherwise it shows a toast, and for most rows it also opens ActLogin. onResume rebuilds the
 * header from the stored user info each time the screen returns, slides the header panel in with
 * the animation built by initAnimation, and loads a round avatar through the inner image loader
 * subclass. Logging out clears the login flag and calls onResume directly, so the header falls
 * back to its empty guest state.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.image.ImageLoader;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.GetNewVersion;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ImageXfermode;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.PushMessageUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SCSDDialog;
import com.baidu.android.pushservice.PushManager;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * Title: 更多
 */
public class ActMore extends SCSDBaseActivity implements View.OnClickListener {
    /**
     * Created anew on each logged-in onResume with 200 as its bitmap width argument; every image
     * it loads passes through processBitmap and comes out round.
     */
    private SCSDImageLoader mImageLoader;
    /**
     * Header panel that initAnimation slides down from above on each logged-in resume.
     */
    private RelativeLayout mRel_animation;
    /** 推送消息（更多） */
    private LinearLayout mPushMessage;
    /** 版本升级（更多） */
    private LinearLayout mUpDataVersion;
    /** 我的收藏（更多） */
    private LinearLayout mMyCollection;
    /** 个人详情（更多） */
    private LinearLayout mPersonalDetails;
    /** 订单管理（更多） */
    private LinearLayout mOrderManagement;
    /** 退出登录 （更多） */
    private LinearLayout mExitLogin;
    /** 系统版本 （更多） */
    private TextView mSystemVersion;
    /** 用户头像 */
    private ImageView mUserPhoto;
    /** 用户昵称 */
    private TextView mNickName;
    /** 用户性别 提示 */
    private TextView mUserSexTishi;
    /** 用户电话 */
    private TextView mUserName;
    /** 用户性别 字段 */
    private TextView mUserSex;
    /**
     * Avatar block, made visible by onResume while logged in and set to GONE otherwise.
     */
    private RelativeLayout mUserInfoPhoto;
    /** 编辑历史 */
    private LinearLayout mMyTopicHistory;
    /**
     * 推送 复选框
     */
    private CheckBox pushCheckBox;
    public static final String HEAD_IMAGE_PATH = "scsd_head_image";
    /** 标记打开后重新推送信息 **/
    public static boolean CLOSE_PUSH_ACTMORE = false;
    /**
     * Holds the logout confirmation dialog; each logout click made while logged in replaces it
     * with a new one.
     */
    private SCSDDialog dialog;

    /** 弹出提示框的动画 */
    private static final int DURATION_TIME = 1000;
    /**
     * Built lazily on the first call to initAnimation and then kept, so later calls hand their
     * animator to this same set instead of creating a new one.
     */
    private AnimatorSet mBounceAnim = null;
    /**
     * Window height read once in initView; initAnimation measures the slide distance from it.
     */
    private int mHeight;

    /**
     * 提示框出现动画
     * 
     * @param rel
     */
    private void initAnimation(View rel) {
        // The start offset is the window height minus the view height: with 1920 and 400 the panel
        // starts at y = -1520 and moves to 0 over DURATION_TIME ms. A view not yet laid out
        // reports height 0, so it starts a full window height above.
        float distance = mHeight - rel.getHeight();
        // 出现动画
        ObjectAnimator animIn = ObjectAnimator.ofPropertyValuesHolder(rel,
                PropertyValuesHolder.ofFloat("y", -distance, 0)).setDuration(
                DURATION_TIME);
        if (mBounceAnim == null) {
            mBounceAnim = new AnimatorSet();
        }
        mBounceAnim.playTogether(animIn);
    }

    /**
     * Looks up views of layout_more, so it must run after setContentView. The push box is preset
     * from the saved push setting, not from the push service's state.
     */
    private void initView() {
        mHeight = getWindowHeight();
        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        // 推送消息 （更多）
        mPushMessage = (LinearLayout) findViewById(R.id.pushMessage);
        mPushMessage.setOnClickListener(this);
        // 版本升级
        mUpDataVersion = (LinearLayout) findViewById(R.id.upDataVersion);
        mUpDataVersion.setOnClickListener(this);
        // 我的收藏
        mMyCollection = (LinearLayout) findViewById(R.id.myCollection);
        mMyCollection.setOnClickListener(this);
        // 订单管理
        mOrderManagement = (LinearLayout) findViewById(R.id.orderManagement);
        mOrderManagement.setOnClickListener(this);
        // 推送
        pushCheckBox = (CheckBox) findViewById(R.id.pushCheck);
        pushCheckBox.setOnClickListener(this);
        pushCheckBox.setChecked(CommUtil.getPushType(this));
        // 个人详情
        mPersonalDetails = (LinearLayout) findViewById(R.id.userInfo);
        mPersonalDetails.setOnClickListener(this);
        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        mTitleBar.setEnableBack(false);
        mTitleBar.setTitle(getStringValue(R.string.title_more));
        mTitleBar.setIconOnClickListener(this);
        mNickName = (TextView) findViewById(R.id.nickName);
        mUserName = (TextView) findViewById(R.id.userPhone);
        mUserSex = (TextView) findViewById(R.id.userSex);
        mUserSexTishi = (TextView) findViewById(R.id.userSexTishi);
        // 退出登录 （更多）
        mExitLogin = (LinearLayout) findViewById(R.id.exitLogin);
        mExitLogin.setOnClickListener(this);
        mUserPhoto = (ImageView) findViewById(R.id.userinfo_photo);
        mUserPhoto.setOnClickListener(this);
        // 系统版本
        mSystemVersion = (TextView) findViewById(R.id.systemVersion);
        // The label is the version caption followed directly by the installed version string that
        // GetNewVersion returns.
        mSystemVersion.setText(getStringValue(R.string.info_version)
                + GetNewVersion.getLoaclVersion(this));
        mUserInfoPhoto = (RelativeLayout) findViewById(R.id.rel_1);
        mRel_animation = (RelativeLayout) findViewById(R.id.rel_animation);
        mMyTopicHistory = (LinearLayout) findViewById(R.id.editHistory);
        mMyTopicHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id picks the branch. A guest on a login-only row sees the info_login
        // toast before anything else happens.
        switch (v.getId()) {
        /** 导航返回 **/
        case R.id.id_navigation_icon:
            this.onBackPressed();
            break;
        case R.id.userinfo_photo:
            if (ShareCookie.isLoginAuth()) {
                showActivity(ActUserDetails.class, null);
            } else {
                ToastUtil.showMessage(getStringValue(R.string.info_login));
                showActivity(ActLogin.class, false);
            }
            break;
        case R.id.userInfo:
            if (ShareCookie.isLoginAuth()) {
                showActivity(ActUserDetails.class, null);
            } else {
                ToastUtil.showMessage(getStringValue(R.string.info_login));
                showActivity(ActLogin.class, false);
            }
            break;
        // The click has already toggled the box, so isChecked gives the state the user just chose.
        case R.id.pushCheck:
            if (pushCheckBox.isChecked()) {
                // Push is only started and the setting only saved when the push service reports
                // it stopped; otherwise the box stays checked but nothing is stored.
                if (!PushManager.isPushEnabled(this)) {
                    PushMessageUtil.initBaiduPush(this);
                    // Marks that push was turned back on here; nothing reads this flag.
                    CLOSE_PUSH_ACTMORE = true;
                    CommUtil.setPushType(this, true);
                }
            } else {
                // The mirror rule: push is only closed and the setting cleared when the service
                // reports it running.
                if (PushManager.isPushEnabled(this)) {
                    PushMessageUtil.closeBaiduPush(this);
                    CommUtil.setPushType(this, false);
                }
            }
            break;
        case R.id.myCollection:
            if (ShareCookie.isLoginAuth()) {
                showActivity(ActMyCollection.class, null);
            } else {
                ToastUtil.showMessage(getStringValue(R.string.info_login));
                showActivity(ActLogin.class, false);
            }
            break;
        case R.id.editHistory:
            if (ShareCookie.isLoginAuth()) {
                // A guest gets only the toast here, with no jump to the login screen.
                showActivity(ActMyTopicList.class, false);
            } else {
                ToastUtil.showMessage(getStringValue(R.string.info_login));
            }
            break;
        case R.id.orderManagement:
            if (ShareCookie.isLoginAuth()) {
                showActivity(ActMyOrder.class, null);
            } else {
                ToastUtil.showMessage(getStringValue(R.string.info_login));
                showActivity(ActLogin.class, false);
            }
            break;
        // 版本升级
        case R.id.upDataVersion:
            GetNewVersion.checkVersion(this, true);
            break;
        case R.id.exitLogin:
            if (ShareCookie.isLoginAuth()) {
                // SCSDDialog shows itself when built; here it is given its buttons.
                dialog = new SCSDDialog(
                        this,
                        getStringValue(R.string.dialog_newversion_title),
                        getStringValue(R.string.info_login_out));
                // The left button confirms the logout: it clears the login flag, shows a toast,
                // and reruns onResume so the header switches to the guest view without leaving the
                // screen.
                dialog.setDialogLeftButton(
                        getStringValue(R.string.dialog_sure),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ShareCookie.setLoginAuth(false);
                                ToastUtil
                                        .showMessage(getStringValue(R.string.info_exit_o));
                                ActMore.this.onResume();
                            }
                        });
                // The cancel button's handler does nothing in this class.
                dialog.setDialogRightButton(
                        getStringValue(R.string.dialog_cancel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
            } else {
                ToastUtil.showMessage(getStringValue(R.string.info_login));
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView because initView looks up its views. The profile
        // header is filled later by onResume, which runs after onCreate.
        setContentView(R.layout.layout_more);
        initView();
    }

    /**
     * Title: 创建一个自定义的ImageLoader的子类.
     */
    private class SCSDImageLoader extends ImageLoader {

        public SCSDImageLoader(Context context, int bitmapWidth) {
            super(context, bitmapWidth);
        }

        /**
         * The default avatar drawable replaces a null input. The bitmap is then scaled to a square
         * 65 dp wide, converted to pixels by CommUtil.dip2px, and cut round by ImageXfermode.
         */
        @Override
        public Bitmap processBitmap(Bitmap bitmap) {
            int width = CommUtil.dip2px(ActMore.this, 65);
            if (bitmap == null) {
                // This cast holds only while defult_user_photo resolves to a BitmapDrawable.
                bitmap = ((BitmapDrawable) ActMore.this.getResources().getDrawable(
                        R.drawable.defult_user_photo)).getBitmap();
            }
            // 先进行伸缩处理
            Bitmap bitmapScal = ImageXfermode.zoomBitmap(bitmap, width, width);
            // 在进行圆形化处理
            return ImageXfermode.GetRoundedBitmap(bitmapScal);
        }
    }

    /**
     * Refreshes the header each time the screen comes back, for example after returning from
     * ActLogin or after the logout dialog calls it directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ShareCookie.isLoginAuth()) {
            mImageLoader = new SCSDImageLoader(ActMore.this, 200);
            LoginUserInfoEntity.LoginUserInfoBean loginBean = ShareCookie
                    .getUserInfo();
            // If the login flag is set but no user info is stored, the header is left as it was,
            // neither filled nor cleared.
            if (loginBean != null) {
                mNickName.setText(StringUtil.getDefultString(loginBean
                        .getNickname()));
                mUserName
                        .setText(StringUtil.getDefultString(loginBean
                                .getLoginName()));
                if (loginBean.isSex()) {
                    mUserSex.setText(getStringValue(R.string.info_boy));
                } else {
                    mUserSex.setText(getStringValue(R.string.info_girl));
                }
                mUserSexTishi.setVisibility(View.VISIBLE);
                mUserInfoPhoto.setVisibility(View.VISIBLE);
                // The animation is rebuilt and started on every logged-in resume, so the header
                // slides in again each time the screen returns.
                initAnimation(mRel_animation);
                mBounceAnim.start();
                String headImage = loginBean.getHeadImage();
                // Only a non-empty head image path is fetched, after HttpUrl turns it into a full
                // URL; otherwise the photo view keeps what it showed before.
                if (!StringUtil.isEmpty(headImage)) {
                    mImageLoader.loadImage(HttpUrl.getImageUrl(headImage),
                            "user", mUserPhoto);
                }
            }

        } else {
            // Guest state: the texts are cleared, and the sex caption and avatar block are removed
            // from the layout with GONE.
            mNickName.setText("");
            mUserName.setText("");
            mUserSex.setText("");
            mUserSexTishi.setVisibility(View.GONE);
            mUserInfoPhoto.setVisibility(View.GONE);
        }
    }

}
