package com.eltalin.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MainActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.State;

/**
 * Base of the tests that drive the app's screens: starts the local server (stubs/server) before
 * each test and points the app's hosts at it, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	public static final String RIDER = "13800000001";
	public static final String PASSWORD = "123456";

	protected LocalServer server;
	protected State state;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start(0);
		state = server.getState();
		pointAppAt(server.getBaseUrl());
	}

	/**
	 * The app plays its bundled alert sounds with MediaPlayer.create(context, id) (sysCommonV2);
	 * Robolectric's MediaPlayer plays only data sources it was told about, as a device knows its
	 * own resources. Alerts last a second; the keep-alive silence (playSilentSoundReal) is brief.
	 */
	@Before
	public void registerBundledSounds() {
		int[] alerts = {com.amap.api.navi.R.string.amap_navi_guide_from, com.amap.api.navi.R.string.amap_navi_guide_end,
				com.amap.api.navi.R.string.amap_navi_poi_input_type_dest, com.amap.api.navi.R.string.amap_navi_broadcast_remind,
				com.amap.api.navi.R.string.amap_navi_preference_default_tts_role};
		for (int id : alerts) {
			bundledSound(id, 1000);
		}
		bundledSound(com.amap.api.navi.R.string.amap_navi_poi_input_type_mid, 50);
	}

	private static void bundledSound(int id, int ms) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.eltalin.paiyidaps/" + id),
				new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The one setting that points the app at a server: its three host prefixes. */
	public static void pointAppAt(String url) {
		ApiConstants.base_host = url;
		ApiCommonConstants.base_host_source = url;
		ApiCommonConstants.comm_host = url;
		ApiCommonConstants.changeBaseHost(url);
		// built on comm_host once, when the class loads, which setting comm_host itself triggers
		ApiCommonConstants.SIGN_GET_V2 = url + "/notice/im/tencent/sign/get/v2";
	}

	/** Runs the main looper's due tasks until the condition holds (the clock does not move: see idleFor). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting; screen shows: " + screenText(null));
			}
			Thread.sleep(20);
		}
	}

	/** Lets the main looper run its tasks of the next 'ms' milliseconds. */
	public static void idleFor(long ms) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** The texts of the shown views of an activity's window, top to bottom. */
	public static String screenText(Activity activity) {
		if (activity == null) {
			return "";
		}
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return String.join(" | ", out);
	}

	/** A condition for waitFor: the activity's screen shows the text. */
	public static Callable<Boolean> shows(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screenText(activity).contains(text);
			}
		};
	}

	/** The shown list row (a ListView's child) with a view that reads exactly this text, or null. */
	public static View listRow(Activity activity, String text) {
		return row(activity.getWindow().getDecorView(), text);
	}

	/** The texts of that row, or "" when no row shows the text. */
	public static String listRowText(Activity activity, String text) {
		View row = listRow(activity, text);
		List<String> out = new ArrayList<String>();
		if (row != null) {
			collect(row, out);
		}
		return String.join(" | ", out);
	}

	/** The texts of the shown views under a view (such as one tab's page), top to bottom. */
	public static String viewText(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return String.join(" | ", out);
	}

	private static View row(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getChildCount(); i++) {
				List<String> texts = new ArrayList<String>();
				collect(list.getChildAt(i), texts);
				if (texts.contains(text)) {
					return list.getChildAt(i);
				}
			}
			return null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = row(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/**
	 * Logs in on the launcher's login screen as a rider would (phone, password, the login
	 * button) and returns the intent of the home screen it opens.
	 */
	public static Intent logIn(String phone, String password) throws Exception {
		return logIn(LoginActivityV2.class, MainActivityV2.class, phone, password);
	}

	/** The same on the given login screen, for the given home screen (the V1 and crowd-source builds). */
	public static Intent logIn(Class<? extends Activity> screen, final Class<? extends Activity> homeScreen,
			String phone, String password) throws Exception {
		final Activity login = Robolectric.buildActivity(screen).setup().get();
		idleFor(1500); // the rider takes a moment; the application finishes its delayed init
		((EditText) login.findViewById(R.id.edit_username)).setText(phone);
		((EditText) login.findViewById(R.id.edit_userpassword)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		final Intent[] home = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next;
				while ((next = nextStarted(login)) != null) {
					if (next.getComponent() != null && homeScreen.getName().equals(next.getComponent().getClassName())) {
						home[0] = next;
					}
				}
				return home[0] != null;
			}
		});
		return home[0];
	}

	/** Logs rider 1 of the seed in and opens the home screen it lands on. */
	public static MainActivityV2 openHome() throws Exception {
		return Robolectric.buildActivity(MainActivityV2.class, logIn(RIDER, PASSWORD)).setup().get();
	}

	/** The activity the app asked to start last, or null. */
	public static Intent nextStarted(Activity from) {
		return Shadows.shadowOf(from).getNextStartedActivity();
	}
}
