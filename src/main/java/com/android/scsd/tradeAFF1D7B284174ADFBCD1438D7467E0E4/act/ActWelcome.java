/*
 * Shows the welcome layout and, after 1500 ms, opens ActHome through showActivity unless the user
 * has pressed back first. mExit, set in onBackPressed, is the only state shared between the back
 * handler and the delayed runnable.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.Bundle;
import android.os.Handler;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;

/**
 * 引导页
 */
public class ActWelcome extends SCSDBaseActivity {
	
	private boolean mExit;

	@Override
	public void onBackPressed() {
		mExit = true;
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawable(null);  
		setContentView(R.layout.layout_welcome);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!mExit) {
					showActivity(ActHome.class, true);
				}
			}
		}, 1500);
	}
}
