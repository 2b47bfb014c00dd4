package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the detail screens (layout_newsdetail's webView1).
 */
public class SCSDWebView extends WebView {

	public SCSDWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
