// Stand-in for xUtils 2 (com.lidroid.xutils): LogUtils.d writes a debug line to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	private LogUtils() {
	}

	public static void d(String content) {
		Log.d("xUtils", content == null ? "null" : content);
	}
}
