/*
 * Base activity that subclasses extend for shared screen behaviour: slide animations on entering
 * and going back, a broadcast receiver that finishes the activity on an app-wide exit action, one
 * reusable waiting dialog, helpers to start activities, and confirm dialogs built with AppDialog.
 * A subclass must set mTitleBar during onCreate, because onStart reads it to attach the back
 * action. Each instance registers its receiver in onCreate and unregisters it in onDestroy.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppDialog;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;

public class SCSDBaseActivity extends Activity {

    public AppTitleBar mTitleBar;

    /**
     * Created lazily by showWaitingDialog and reused for the life of the activity.
     */
    private ProgressDialog mWaitingDialog;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Does nothing if the dialog was never created or is already hidden, so it can be called on
     * any path.
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    protected String getStringValue(int rid) {
        return getResources().getString(rid);
    }

    public int getWindowHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getWindowWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation: the screen below stays in place while this one
        // slides out to the right.
        overridePendingTransition(R.anim.base_stay_orig, R.anim.base_slide_right_out);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created and registered once per instance, and onDestroy unregisters it.
        if (null == mBroadcastReceiver) {
            mBroadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // The action is the package name with "action_exit" appended directly, with no
            // separator; any broadcast with this action finishes every live activity built on this
            // class.
            intentFilter.addAction(getApplicationContext().getPackageName() + "action_exit");
            registerReceiver(mBroadcastReceiver, intentFilter);
        }

        // Entry animation: this screen slides in from the right while the previous one stays
        // still.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_stay_orig);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a window
        // that is being torn down.
        dismissWaitingDialog();
        super.onDestroy();
        if (null != mBroadcastReceiver) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart after the subclass's onCreate; the listener covers the whole title
        // bar view, so any click on it acts as back.
        if (mTitleBar != null && mTitleBar.isEnableBack()) {
            mTitleBar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * A null class starts nothing; the bundle, when given, becomes the intent's extras.
     */
    public void showActivity(Class<?> cls, Bundle bd) {
        if (cls != null) {
            Intent intent = new Intent(this, cls);
            if (bd != null) {
                intent.putExtras(bd);
            }
            startActivity(intent);
        }
    }

    /**
     * With isFinish set, this activity closes after the launch, so back does not return to it.
     */
    public void showActivity(Class<?> cls, boolean isFinish) {
        if (cls != null) {
            startActivity(new Intent(this, cls));
            if (isFinish) {
                finish();
            }
        }
    }

    public void showDialogMessage(String message, DialogInterface.OnClickListener positiveListener) {
        AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.select_sure, positiveListener);
        AppDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same as the one-button form, plus a cancel button wired to negativeListener.
     */
    public void showDialogMessage(String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AppDialog.Builder builder = new AppDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.select_sure, positiveListener);
        builder.setNegativeButton(R.string.cancel, negativeListener);
        AppDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Touching outside does not dismiss it, and calling this while the dialog is already showing
     * changes nothing.
     */
    public void showWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this);
            mWaitingDialog.setCanceledOnTouchOutside(false);
            mWaitingDialog.setMessage(getString(R.string.action_waiting));
        }
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }
}
