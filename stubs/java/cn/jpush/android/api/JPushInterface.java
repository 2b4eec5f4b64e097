// Stand-in for the JPush SDK (cn.jpush.android.api): no push service. init and setDebugMode do
// nothing; setAliasAndTags records the alias and tags and answers gotResult(0, alias, tags) on
// the main looper. A push is a broadcast to the app's receiver with the action and extra names
// MyReceiver compares.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	private static volatile String alias;
	private static volatile Set<String> tags;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? null
				: Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}

	/** The recorded alias and tags, for checks. */
	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}
}
