// Stand-in for Baidu Mobstat (com.baidu.mobstat): no analytics. Every call does nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

	private StatService() {
	}

	public static void setOn(Context context, int exceptionAnalysisFlag) {
	}

	public static void setLogSenderDelayed(int delaySeconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int timeInterval,
			boolean onlyWifi) {
	}

	public static void setDebugOn(boolean debugOn) {
	}

	/**
	 * Returns a fixed text, unlike Baidu Mobstat, whose getSdkVersion reports the SDK's version.
	 */
	public static String getSdkVersion() {
		return "stand-in";
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}
}
