package com.eltalin.test;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MainActivityV2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Base of the tests that drive the app's screens: starts the local server (stubs/server) before
 * each test and points the app's hosts at it, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	public static final String RIDER = "13800000001";
	public static final String RIDER2 = "13800000002";
	public static final String PASSWORD = "123456";

	protected LocalServer server;
	protected State state;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start(Integer.getInteger("server.port", 0));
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

	/** Runs the main looper's due tasks for a second of real time, so that replies on their way are handled. */
	public static void settle() throws Exception {
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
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
	public static Intent logIn(Class<? extends Activity> screen, Class<? extends Activity> homeScreen,
			String phone, String password) throws Exception {
		Activity login = Robolectric.buildActivity(screen).setup().get();
		idleFor(1500); // the rider takes a moment; the application finishes its delayed init
		submit(login, phone, password);
		return waitStarted(login, homeScreen);
	}

	/** Logs rider 1 of the seed in and opens the home screen it lands on. */
	public static MainActivityV2 openHome() throws Exception {
		return Robolectric.buildActivity(MainActivityV2.class, logIn(RIDER, PASSWORD)).setup().get();
	}

	/** The launcher's login screen, a moment after it opened. */
	public static LoginActivityV2 loginScreen() {
		LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
		idleFor(1500);
		return login;
	}

	/** Types the phone and password on a login screen and taps the login button. */
	public static void submit(Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.edit_username)).setText(phone);
		((EditText) login.findViewById(R.id.edit_userpassword)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** The activity the app asked to start last, or null. */
	public static Intent nextStarted(Activity from) {
		return Shadows.shadowOf(from).getNextStartedActivity();
	}

	/** Waits until the activity asks for a screen of this class and returns its intent. */
	public static Intent waitStarted(final Activity from, final Class<?> screen) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next;
			while ((next = nextStarted(from)) != null) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
					found[0] = next;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits until the activity 'from' asks for a screen of this class and builds it. */
	public static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
		return Robolectric.buildActivity(type, waitStarted(from, type)).setup().get();
	}

	/** Follows the activity 'from' started last, which must be of the given class. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = nextStarted(from);
		assertTrue("nothing started", next != null);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	public static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The text of an activity's text view. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until the view with this id shows the given text. */
	public static void waitForText(final Activity a, final int id, final String text) throws Exception {
		waitFor(() -> text.equals(text(a, id)));
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void waitForDialog() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
	}

	/** The popup window the app showed last. */
	public static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The shown view under root that reads exactly this text. */
	public static View viewWithText(View root, String text) {
		View found = find(root, text);
		if (found == null) {
			throw new AssertionError("no '" + text + "' on screen");
		}
		return found;
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The manifest meta-data the app reads its system version from, as a build of that version has it. */
	public static void systemVersion(int version) {
		Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("SYS_VERSION", version);
	}

	/** The phone's last known position, which the location client reports. */
	public static void riderIsAt(double lat, double lng) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	// ------------------------------------------------ the order list pages of the homes' tabs

	/** The fragment of the given class (and "posting" argument, when not null) anywhere under the activity. */
	public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, String posting) {
		for (Fragment f : fragments(activity.getSupportFragmentManager())) {
			if (type.isInstance(f) && (posting == null
					|| f.getArguments() != null && posting.equals(f.getArguments().getString("posting")))) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " on screen");
	}

	private static List<Fragment> fragments(FragmentManager fm) {
		List<Fragment> out = new ArrayList<Fragment>();
		for (Fragment f : fm.getFragments()) {
			out.add(f);
			out.addAll(fragments(f.getChildFragmentManager()));
		}
		return out;
	}

	public static ListView list(Fragment page) {
		return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_order)).getRefreshableView();
	}

	/** A list's own rows, without its header and footer views. */
	public static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String orderNo(Object item) {
		try {
			return (String) item.getClass().getMethod("getOrderNo").invoke(item);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The order numbers of a list page's rows, top to bottom. */
	public static List<String> orderNos(Fragment page) {
		ListAdapter a = rows(list(page));
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			out.add(orderNo(a.getItem(i)));
		}
		return out;
	}

	/** The row a list page shows for an order, as its adapter binds it. */
	public static View row(Fragment page, String orderNo) {
		ListView list = list(page);
		ListAdapter a = rows(list);
		for (int i = 0; i < a.getCount(); i++) {
			if (orderNo.equals(orderNo(a.getItem(i)))) {
				return a.getView(i, null, list);
			}
		}
		throw new AssertionError(orderNo + " not listed; rows: " + orderNos(page));
	}

	public static String rowText(Fragment page, String orderNo) {
		return viewText(row(page, orderNo));
	}

	public static void waitForRow(final Fragment page, final String orderNo) throws Exception {
		waitFor(() -> orderNos(page).contains(orderNo));
	}

	public static void waitForNoRow(final Fragment page, final String orderNo) throws Exception {
		waitFor(() -> !orderNos(page).contains(orderNo));
	}

	/** Pulls a list up past its end, which asks for its next page. */
	public static void pullUp(PullToRefreshBase<?> list) throws Exception {
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) listener.get(list)).onPullUpToRefresh(list);
	}

	/** Closes a page as leaving its screen does: its fragment manager removes and destroys it. */
	public static void leave(Fragment page) {
		page.getFragmentManager().beginTransaction().remove(page).commitNowAllowingStateLoss();
	}

	/** Whether a repeating task of a page (fields handler and runnable, of its class or a base) is set to run. */
	public static boolean timerSet(Fragment page) throws Exception {
		for (Class<?> c = page.getClass(); c != Fragment.class; c = c.getSuperclass()) {
			try {
				Field handler = c.getDeclaredField("handler");
				Field runnable = c.getDeclaredField("runnable");
				handler.setAccessible(true);
				runnable.setAccessible(true);
				if (((Handler) handler.get(page)).hasCallbacks((Runnable) runnable.get(page))) {
					return true;
				}
			} catch (NoSuchFieldException e) {
				// this class has none
			}
		}
		return false;
	}

	/** Taps the order's row of a list page once it is listed. */
	public static void tapRow(Fragment page, String orderNo) throws Exception {
		waitForRow(page, orderNo);
		ListView list = list(page);
		int at = list.getHeaderViewsCount() + orderNos(page).indexOf(orderNo);
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
	}
}
