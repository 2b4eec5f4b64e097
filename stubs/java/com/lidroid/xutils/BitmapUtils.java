// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapUtils. The app only creates one and never
// uses it, so it holds nothing.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}
}
