/*
 * Stand-in for the HTTP library of the app's maker, which no registry serves (see README, "Stand-ins").
 * The answer of a request, given on the main thread.
 */
package com.android.support.httpclient;

public interface HttpCallBack {
	void onHttpStarted();

	/** The answer parsed into the class the request named, or the body as a String when it named none. */
	void onHttpSuccess(Object result);

	void onHttpFailure(Exception e);
}
