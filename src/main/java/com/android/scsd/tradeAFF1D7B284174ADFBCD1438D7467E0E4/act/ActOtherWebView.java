/*
 * Shows a web page whose full URL arrives as the "_id" intent extra. onCreate builds the views and
 * then loads that URL into a web view. The web view stays hidden behind a progress bar until the
 * page finishes; then the handler shows it and starts a fade. The title bar has only a back icon,
 * and the back key closes the activity instead of walking through web history.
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
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SCSDWebView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class ActOtherWebView extends SCSDBaseActivity implements
        ValueAnimator.AnimatorUpdateListener {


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
   
    /**
     * Cover image that the animator set fades from alpha 1 to 0; initView hides it from the start.
     */
    private ImageView mImageView;

    /**
     * Holds two fades, image 1→0 and web view 0→1, added by separate play calls with no ordering,
     * so both run together over 500 ms.
     */
    private AnimatorSet mAnimationSet = new AnimatorSet();
    private static final int DURATION_TIME = 500;
    /** 标记成功 */
    private static final int WEBVIEW_FINISH = 0;
    /** 标记失败 */
    private static final int WEBVIEW_ERROR = 1;
    /**
     * 图片显示
     */
    private Handler handler = new Handler() {
        // Only WEBVIEW_FINISH acts: it shows the web view and starts the fades, and it runs again
        // after each finished page.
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
    /**
     * Stays empty when the intent has no "_id" extra; in that case nothing is loaded.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newsdetail);
        Intent intent = getIntent();
        // Views are built first because the load below needs mWebView.
        initView();
        if (intent != null) {
            if (intent.hasExtra("_id")) {
             // The extra holds a complete URL, which is loaded as is.
             url = intent.getStringExtra("_id");
             mWebView.loadUrl(url);
            } else {
                ToastUtil.showMessage(getStringValue(R.string.dialog_recive_fail));
            }
        }
        initTitleBar();
    }

    private void initView() {
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setMax(100);
        mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
        mImageView = (ImageView) findViewById(R.id.image);
        mImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroud));
        mImageView.setVisibility(View.GONE);
        initImageAnimation(mImageView);
        // WebView加载css和图片需要一定的时间 所以当作进度条
        mWebView = (SCSDWebView) findViewById(R.id.webView1);
        // Hidden until the first page finishes; the progress bar shows the load in the meantime.
        mWebView.setVisibility(View.GONE);
        mWebView.setWebViewClient(new webViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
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
            // Links open inside this web view instead of being handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Message msg = handler.obtainMessage();
            msg.what = WEBVIEW_FINISH;
            // A zero delay still defers the work to the handler's queue until this callback has
            // returned.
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
        // The title is the app name rather than a page title.
        mTitleBar.setTitle(getStringValue(R.string.app_name));
        mTitleBar.setIconOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActOtherWebView.this.onBackPressed();
                ActOtherWebView.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity, even when the web view has pages to go back to; the
        // default handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

}
