/*
 * Stand-in for the HTTP library of the app's maker, which no registry serves (see README, "Stand-ins").
 * The parameters of a request, in the order they were put; a null value is left out.
 */
package com.android.support.httpclient;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
	final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void put(String key, String value) {
		if (value != null)
			values.put(key, value);
	}

	public void put(String key, int value) {
		values.put(key, String.valueOf(value));
	}

	/** A file makes a POST multipart/form-data. */
	public void put(String key, File file) {
		if (file != null)
			values.put(key, file);
	}

	boolean hasFile() {
		for (Object v : values.values())
			if (v instanceof File)
				return true;
		return false;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
