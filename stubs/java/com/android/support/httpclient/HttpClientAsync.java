/*
 * Stand-in for the HTTP library of the app's maker, which no registry serves (see README, "Stand-ins").
 * Real HTTP with HttpURLConnection on a background thread; the callbacks run on the main thread.
 * GET sends the params as the query; POST sends a form, or multipart/form-data when a param is a File.
 * The body is parsed with fastjson into the class given, or handed on as a String when none is given.
 * No connection, a non-2xx answer or a body that doesn't parse end in onHttpFailure.
 */
package com.android.support.httpclient;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpClientAsync {
	private static final String TAG = "HttpClientAsync";
	private static final HttpClientAsync INSTANCE = new HttpClientAsync();

	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});
	private boolean printLog;

	public static HttpClientAsync getInstance() {
		return INSTANCE;
	}

	public void setPrintLog(boolean printLog) {
		this.printLog = printLog;
	}

	public void get(String url, HttpParams params, HttpCallBack callBack) {
		get(url, params, callBack, null);
	}

	public void get(String url, HttpParams params, HttpCallBack callBack, Class<?> cls) {
		String query = encode(params);
		if (query.length() > 0)
			url += (url.contains("?") ? "&" : "?") + query;
		request("GET", url, null, callBack, cls);
	}

	public void post(String url, HttpParams params, HttpCallBack callBack) {
		post(url, params, callBack, null);
	}

	public void post(String url, HttpParams params, HttpCallBack callBack, Class<?> cls) {
		request("POST", url, params == null ? new HttpParams() : params, callBack, cls);
	}

	private void request(final String method, final String url, final HttpParams params,
			final HttpCallBack callBack, final Class<?> cls) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onHttpStarted();
			}
		});
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Object result;
				try {
					result = fetch(method, url, params, cls);
				} catch (Exception e) {
					if (printLog)
						Log.w(TAG, method + " " + url + " failed: " + e);
					result = e;
				}
				final Object answer = result;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (answer instanceof Exception)
							callBack.onHttpFailure((Exception) answer);
						else
							callBack.onHttpSuccess(answer);
					}
				});
			}
		});
	}

	private Object fetch(String method, String url, HttpParams params, Class<?> cls) throws IOException {
		if (printLog)
			Log.i(TAG, method + " " + url + (params == null ? "" : " " + params));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		try {
			if (params != null) {
				conn.setDoOutput(true);
				if (params.hasFile())
					writeMultipart(conn, params);
				else {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(encode(params).getBytes("UTF-8"));
					out.close();
				}
			}
			int code = conn.getResponseCode();
			if (code < 200 || code > 299)
				throw new IOException("HTTP " + code + " for " + url);
			String body = new String(readAll(conn.getInputStream()), "UTF-8");
			if (printLog)
				Log.i(TAG, "answer " + url + ": " + body);
			if (cls == null)
				return body;
			Object parsed;
			try {
				parsed = JSON.parseObject(body, cls);
			} catch (RuntimeException e) {
				throw new IOException("unparsable answer from " + url, e);
			}
			if (parsed == null)
				throw new IOException("empty answer from " + url);
			return parsed;
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(HttpParams params) {
		StringBuilder sb = new StringBuilder();
		if (params == null)
			return "";
		try {
			for (Map.Entry<String, Object> e : params.values.entrySet()) {
				if (e.getValue() instanceof File)
					continue;
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static void writeMultipart(HttpURLConnection conn, HttpParams params) throws IOException {
		String boundary = "----HttpClientAsync" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, Object> e : params.values.entrySet()) {
			StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(e.getKey()).append('"');
			if (e.getValue() instanceof File) {
				File file = (File) e.getValue();
				head.append("; filename=\"").append(file.getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				out.write(readAll(new FileInputStream(file)));
			} else {
				head.append("\r\n\r\n").append(e.getValue());
				out.write(head.toString().getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		in.close();
		return buf.toByteArray();
	}
}
