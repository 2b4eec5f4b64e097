/*
 * Tests the management tab of the V2 home and the V1 management fragments. It covers going off and
 * on duty, the refusal while orders are open, busy, duty replies after the page is left, location
 * reports, the rider type line, the web pages it opens, the alarm and the V1 work settings. Duty
 * changes are checked on the server rider's isWork and on the screen text. openManagement waits
 * until the duty state has text before a test taps. noOpenOrders moves the rider's orders to rider
 * 2 when a test must go off duty. JinanGeocoder returns one fixed address for any location.
 */
package com.eltalin.postman;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.activity.manage.WorkSettingsActivity;
import com.eltalin.bdsh.postman.activity.me.SysSettingActivity;
import com.eltalin.bdsh.postman.fragment.ManagementFragment;
import com.eltalin.bdsh.postman.fragment.NewManagementFragment;
import com.eltalin.bdsh.postman.start.LoginActivity;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.fragment.ManagementFragmentV2;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The management tab (tab 2 of the V2 home) and the V1 management page. */
public class ManagementTest extends ServerTest {

	@Test
	public void goesOffAndOnDuty() throws Exception {
		noOpenOrders();
		final MainActivityV2 home = openManagement();
		idleFor(1000); // the open-order count arrives
		// The first tap goes off duty with no dialog; the server and the screen must both show
		// resting.
		home.findViewById(R.id.iv_management).performClick();
		waitFor(() -> state.riders.get(RIDER).isWork == 0
				&& screenText(home).contains(home.getString(R.string.Has_rested)));

		// Going back on duty asks first, and the positive button confirms.
		home.findViewById(R.id.iv_management).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> state.riders.get(RIDER).isWork == 1
				&& screenText(home).contains(home.getString(R.string.Receiving_order_normal)));
	}

	@Test
	public void offDutyIsRefusedWhileOrdersAreOpen() throws Exception {
		MainActivityV2 home = openManagement();
		idleFor(1000);
		home.findViewById(R.id.iv_management).performClick();
		// The rider still has orders here, so the tap shows the outstanding-orders refusal instead
		// of asking.
		AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.you_have_outstanding_orders),
				Shadows.shadowOf(refused).getMessage().toString());
		idleFor(1000);
		// After another second the server still has the rider on duty.
		assertEquals(1, state.riders.get(RIDER).isWork);
	}

	@Test
	public void busyIsSentToTheServer() throws Exception {
		final MainActivityV2 home = openManagement();
		// Busy needs no dialog; isWork becomes 2 and the screen shows the busy state.
		home.findViewById(R.id.tv_busy).performClick();
		waitFor(() -> state.riders.get(RIDER).isWork == 2
				&& screenText(home).contains(home.getString(R.string.Receiving_order_busy)));
	}

	@Test
	public void dutyRepliesAfterLeavingChangeNothing() throws Exception {
		noOpenOrders();
		MainActivityV2 home = openManagement();
		home.findViewById(R.id.tv_busy).performClick();
		// The page is left before the busy reply is handled. The test only needs the server change
		// and no failure while settling afterwards.
		leave(page(home, ManagementFragmentV2.class, null));
		waitFor(() -> state.riders.get(RIDER).isWork == 2);
		settle();
	}

	@Test
	public void v1DutyRepliesAfterLeavingChangeNothing() throws Exception {
		noOpenOrders();
		systemVersion(1);
		// mine-page style "2" gives the V1 home NewManagementFragment, any other ManagementFragment
		for (String style : new String[] {"1", "2"}) {
			state.mobileSettings.put("postmanMinePageStyle", style);
			state.riders.get(RIDER).isWork = 1;
			MainActivity home = Robolectric.buildActivity(MainActivity.class,
					logIn(LoginActivity.class, MainActivity.class, RIDER, PASSWORD)).setup().get();
			Fragment v1 = "2".equals(style) ? page(home, NewManagementFragment.class, null)
					: page(home, ManagementFragment.class, null);
			waitFor(() -> timerSet(v1)); // on duty: the location reports run
			v1.getView().findViewById("2".equals(style) ? R.id.iv_management : R.id.bt_xiaban).performClick();
			leave(v1);
			waitFor(() -> state.riders.get(RIDER).isWork == 0);
			settle();
			// Once the page is left, its timer must no longer be set; toString names the fragment
			// in the failure message.
			assertFalse(v1.toString(), timerSet(v1));
		}
	}

	@Test
	@Config(shadows = JinanGeocoder.class)
	public void reportsTheLocationWhileOnDuty() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both location permissions are granted so the reports can run, and the rider is placed at
		// fixed coordinates.
		Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		riderIsAt(36.6701, 117.0333);

		openManagement();
		idleFor(6000); // one 5 s report period
		// The server ends up with the exact coordinates and, as county, the sub-locality from
		// JinanGeocoder.
		waitFor(() -> state.riders.get(RIDER).lat == 36.6701 && state.riders.get(RIDER).lng == 117.0333);
		assertEquals("历城区", state.riders.get(RIDER).positionCounty);
	}

	/** The address that the location stand-in asks android.location.Geocoder for. */
	@Implements(Geocoder.class)
	public static class JinanGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			// The same address comes back whatever coordinates or max are passed. Its sub-locality
			// is what reportsTheLocationWhileOnDuty expects as positionCounty.
			Address a = new Address(Locale.CHINA);
			a.setCountryName("中国");
			a.setAdminArea("山东省");
			a.setLocality("济南市");
			a.setSubLocality("历城区");
			return Collections.singletonList(a);
		}
	}

	@Test
	public void riderTypeShowsSignedCompaniesAndOpensTheSwitchPage() throws Exception {
		// customSystemType 1 makes the tab show the rider type and the signed companies.
		state.mobileSettings.put("customSystemType", "1");
		final MainActivityV2 home = openManagement();
		waitFor(() -> screenText(home).contains("顺达配送 快兔物流"));
		assertTrue(screenText(home).contains("专职骑手"));

		home.findViewById(R.id.tv_switch).performClick();
		WebView page = openPage(home);
		// The switch page loads from the app's assets with the session token in its fragment, and
		// assertAsset checks that the file is packaged.
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl()
				.startsWith("file:///android_asset/postmanSign/index.html#/ChangeType?token="));
		assertAsset("postmanSign/index.html");
	}

	@Test
	public void statisticsPageOpensFromItsAsset() throws Exception {
		MainActivityV2 home = openManagement();
		home.findViewById(R.id.tv_management_statistics).performClick();
		String url = Shadows.shadowOf(openPage(home)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("file:///android_asset/postman_statistics/index.html?token="));
		// The statistics URL carries both the token and the server's base URL as u.
		assertTrue(url, url.contains("&u=" + server.getBaseUrl()));
		assertAsset("postman_statistics/index.html");
	}

	@Test
	public void rankingPageOpens() throws Exception {
		MainActivityV2 home = openManagement();
		home.findViewById(R.id.tv_postman_ranking).performClick();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted(home)).setup().get();
		assertTrue(screenText(page).contains(home.getString(R.string.Postman_ranking)));
		// The ranking page opens in the app's web screen, titled with the ranking string, with the
		// token in its URL.
		assertTrue(Shadows.shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl()
				.contains("rankingList.html?token="));
	}

	@Test
	public void soundSettingsOpenAndSwitchTheAlarm() throws Exception {
		MainActivityV2 home = openManagement();
		home.findViewById(R.id.tv_management_music).performClick();
		SysSettingActivity settings = follow(home, SysSettingActivity.class);
		boolean was = SharePreferenceMethodUtils.getNewOrderAlarm();
		((ToggleButton) settings.findViewById(R.id.tb_alarm)).performClick();
		// The toggle flips the stored alarm setting whatever it was before.
		assertEquals(!was, SharePreferenceMethodUtils.getNewOrderAlarm());
	}

	@Test
	public void v1WorkSettingsAreSaved() throws Exception {
		logIn(RIDER, PASSWORD);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The V1 fragment is hosted in a bare FragmentActivity. commitNow attaches it at once so
		// its views exist for the lookups below.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewManagementFragment()).commitNow();
		waitFor(() -> ((TextView) host.findViewById(R.id.tv_management_state)).getText().length() > 0);

		host.findViewById(R.id.tv_management_music).performClick();
		WorkSettingsActivity settings = follow(host, WorkSettingsActivity.class);
		settings.findViewById(R.id.cb_remind).performClick();
		((TextView) settings.findViewById(R.id.et_remind_time)).setText("15");
		// Ticking remind and entering 15 must reach the server as isRemind 1 and remindTime 15
		// once the screen closes.
		settings.findViewById(R.id.btn_save).performClick();
		waitFor(() -> settings.isFinishing());
		assertEquals(1, state.riders.get(RIDER).isRemind);
		assertEquals(15, state.riders.get(RIDER).remindTime);
	}

	/** Gives the rider's orders to rider 2, so going off duty is allowed. */
	private void noOpenOrders() {
		// Reassigns both the primary and secondary postman, so the rider is on no order in either
		// role.
		for (State.Order o : state.orders.values()) {
			if (RIDER.equals(o.postman)) {
				o.postman = "13800000002";
			}
			if (RIDER.equals(o.secondaryPostman)) {
				o.secondaryPostman = "13800000002";
			}
		}
	}

	/** Opens the home and its management tab, once the statistics have shown the duty state. */
	private MainActivityV2 openManagement() throws Exception {
		final MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mamagement).performClick();
		// Waiting for the duty-state text means the management data has loaded before any tap.
		waitFor(() -> ((TextView) home.findViewById(R.id.tv_management_state)).getText().length() > 0);
		return home;
	}

	private static WebView openPage(MainActivityV2 home) {
		return (WebView) follow(home, WebViewActivity.class).findViewById(R.id.web_view);
	}

	private static void assertAsset(String path) throws Exception {
		// Opening the asset throws if the file is not packaged, which fails the test; it is closed
		// at once.
		RuntimeEnvironment.getApplication().getAssets().open(path).close();
	}
}
