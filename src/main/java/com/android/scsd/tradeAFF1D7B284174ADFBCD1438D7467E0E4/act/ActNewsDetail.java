/*
 * Shows one information item's web page and lets a logged-in user add it to their collection.
 * onCreate builds the views, reads the item from the "_parsms" bundle and loads its content URL.
 * The web view stays hidden behind a progress bar until the page finishes; then the handler makes
 * it visible and starts a fade. The title bar's collect action opens a confirm dialog, whose
 * confirm button posts the item id, member id and type to the collect endpoint and toasts the
 * result. The back key steps back through web history before leaving the screen.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CollectionEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.StatusEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SCSDDialog;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SCSDWebView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class ActNewsDetail extends SCSDBaseActivity implements
        ValueAnimator.AnimatorUpdateListener {

    /** 给近的数据类型 */
    public static final String TYPE_INFO_DETAIL = "information";
    /** 传过来的收藏是信息类 */
    public static final String TYPE_COLLECTION_DETAIL = "collection";
    /** 商家详情 */
    public static final int TYPE_BUSINESS_DETAIL = 3;
    /** 收藏详情 */
    public static final int TYPE_COLLECT_DETAIL = 4;

    /** 加载百分比的ProgressBar */
    private ProgressBar pb;
    /**
     * WebView
     */
    private SCSDWebView mWebView;
    /** 收藏对象id */
    private String objectId;
    /** 用户id */
    private String memberId;
    /** 信息类 */
    private InfoEntity.InfoBean mInfoBean;
    /** 收藏类 */
    private CollectionEntity.CollectionBean mCollectionBean;
    /**
     * 传过来的类型
     */
    private String mType;
    /**
     * Cover image that the animator set fades from alpha 1 to 0; initView hides it (GONE) from the
     * start.
     */
    private ImageView mImageView;

    /**
     * Holds the two fades built in initView, image 1→0 and web view 0→1. They are added by
     * separate play calls with no ordering between them, so both run together when the handler
     * starts the set.
     */
    private AnimatorSet mAnimationSet = new AnimatorSet();
    /**
     * Length in milliseconds of each fade.
     */
    private static final int DURATION_TIME = 500;
    /** 标记成功 */
    private static final int WEBVIEW_FINISH = 0;
    /** 标记失败 */
    private static final int WEBVIEW_ERROR = 1;
    /** 确认对话框 */
    private SCSDDialog dialog;
    /**
     * 图片显示
     */
    private Handler handler = new Handler() {
        // Only WEBVIEW_FINISH does anything: it shows the web view and starts the fades. Because
        // onPageFinished posts it for every finished page, the fade runs again after each
        // navigation.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case WEBVIEW_FINISH:
                    mWebView.setVisibility(View.VISIBLE);
                    mAnimationSet.start();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newsdetail);
        Intent intent = getIntent();
        // Views are built before the extras are read, because the load below uses mWebView.
        initView();
        if (intent != null) {
            if (intent.getBundleExtra("_parsms") != null) {
                Bundle bundle = intent.getBundleExtra("_parsms");
                // The type decides which bean is read and which id goes into the URL. A type
                // matching neither constant loads nothing, so the web view stays hidden.
                mType = bundle.getString("_type");
                // 分类数据
                if (mType.equals(TYPE_INFO_DETAIL)) {
                    mInfoBean = (InfoEntity.InfoBean) bundle.getSerializable("_infodata");
                } else if (mType.equals(TYPE_COLLECTION_DETAIL)) {
                    mCollectionBean = (CollectionEntity.CollectionBean) bundle.getSerializable("_collection");
                }

                if (mType.equals(TYPE_INFO_DETAIL)) {
                    // For example, an info bean with id 42 loads the content URL followed by
                    // ?informationId=42. A collection entry uses the bean's object id instead of
                    // its own id.
                    mWebView.loadUrl(HttpUrl.getUrl(HttpUrl.SHOWINFORMATIONCONTENT) + "?informationId="
                            + mInfoBean.getId());
                } else if (mType.equals(TYPE_COLLECTION_DETAIL)) {
                    mWebView.loadUrl(HttpUrl.getUrl(HttpUrl.SHOWINFORMATIONCONTENT) + "?informationId="
                            + mCollectionBean.getObjectId());
                }
            } else {
                // With no bundle nothing is loaded; the page stays hidden and only this toast
                // appears.
                ToastUtil.showMessage(getStringValue(R.string.dialog_recive_fail));
            }
        }
        initTitleBar();
    }

    private void initView() {
        pb = (ProgressBar) findViewById(R.id.pb);
        // The chrome client below reports progress in percent, 0 to 100.
        pb.setMax(100);
        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        mImageView = (ImageView) findViewById(R.id.image);
        mImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroud));
        mImageView.setVisibility(View.GONE);
        initImageAnimation(mImageView);
        // WebView加载css和图片需要一定的时间 所以当作进度条
        mWebView = (SCSDWebView) findViewById(R.id.webView1);
        // Hidden until onPageFinished so a half-loaded page is never shown; the progress bar
        // covers the wait.
        mWebView.setVisibility(View.GONE);
        mWebView.setWebViewClient(new webViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The bar is hidden on reaching 100 but still receives the final value.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
                pb.setProgress(newProgress);
            }
        });
        initWebViewAnimation(mWebView);
    }

    private void initImageAnimation(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha",
                1.0f, 0f);
        anim.setDuration(DURATION_TIME);
        anim.setInterpolator(new AccelerateInterpolator());
        mAnimationSet.play(anim);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mImageView.setVisibility(View.GONE);
    }

    private void initWebViewAnimation(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha",
                0f, 1.0f);
        anim.setDuration(DURATION_TIME);
        anim.setInterpolator(new AccelerateInterpolator());
        mAnimationSet.play(anim);

    }

    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is followed inside this same web view; returning true tells the WebView
            // that the app handled the URL itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Message msg = handler.obtainMessage();
            msg.what = WEBVIEW_FINISH;
            // A zero delay still queues the work on the handler instead of running it inside this
            // WebView callback.
            handler.sendMessageDelayed(msg, 0);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    private void initTitleBar() {
        mTitleBar.setEnableBack(true);
        mTitleBar.setTitle(getStringValue(R.string.title_detail));
        mTitleBar.setIconOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back icon runs the normal back handling and then finishes the activity.
                ActNewsDetail.this.onBackPressed();
                ActNewsDetail.this.finish();
            }
        });
        mTitleBar.setMoreText(getStringValue(R.string.action_collect));
        mTitleBar.setMoreOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap builds a new confirm dialog and replaces the reference held in dialog.
                dialog = new SCSDDialog(ActNewsDetail.this, getStringValue(R.string.dialog_newversion_title),
                        getStringValue(R.string.Info_collect));
                dialog.setDialogLeftButton(getStringValue(R.string.dialog_sure), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Collecting needs a login; without one the user gets a toast and the
                        // login screen.
                        if (ShareCookie.isLoginAuth()) {
                            LoginUserInfoEntity.LoginUserInfoBean userInfo = ShareCookie.getUserInfo();
                            if (userInfo != null) {
                                // 判断是信息类收藏还是商品收藏
                                if (mType.equals(TYPE_INFO_DETAIL)) {
                                    objectId = mInfoBean.getId();
                                    memberId = userInfo.getId();
                                    upCollectInfo(objectId, memberId, mType);
                                }
                            }
                        } else {
                            ToastUtil.showMessage(getStringValue(R.string.info_login));
                            showActivity(ActLogin.class, false);
                        }
                    }
                });
                // Cancel has no action of its own.
                dialog.setDialogRightButton(getStringValue(R.string.dialog_cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });
    }

    /**
     * 收藏
     * <p>
     * @param objectId
     *            收藏对象id
     * @param memberId
     *            用户id
     * @param type
     *            类型 商家或信息
     */
    private void upCollectInfo(final String objectId, final String memberId, final String type) {
        // The waiting dialog shown below is dismissed in both the failure and the success
        // callback, so a failed request still clears it.
        HttpClientAsync httpClient = HttpClientAsync.getInstance();
        HttpParams params = new HttpParams();
        params.put("objectId", objectId);
        params.put("memberId", memberId);
        params.put("type", type);
        showWaitingDialog();
        // The last argument makes the client parse the response body into a StatusEntity, which
        // onHttpSuccess then casts.
        httpClient.post(HttpUrl.getUrl(HttpUrl.COLLECTINFO), params, new HttpCallBack() {

            @Override
            public void onHttpFailure(Exception error) {
                dismissWaitingDialog();
                ToastUtil.showMessage(R.string.dialog_recive_fail);
            }

            @Override
            public void onHttpStarted() {
            }

            @Override
            public void onHttpSuccess(Object httpBean) {
                dismissWaitingDialog();
                StatusEntity status = (StatusEntity) httpBean;
                // Status 0 means collected and -1 means failed; any other status shows no message.
                if (status.getStatus() == 0) {
                    ToastUtil.showMessage(getStringValue(R.string.collect_ok));
                }
                else if(status.getStatus() == -1){
                    ToastUtil.showMessage(getStringValue(R.string.collect_faile));
                }
            }
        }, StatusEntity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume;
        // Back steps through the web view's history first; the activity's default key handling
        // runs only when no history is left or for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

}
