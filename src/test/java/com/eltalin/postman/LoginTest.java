/*
 * Tests the app's start and the login screen. It covers the launcher entry, the checks on empty or
 * wrong fields, a login with its token and IM login, and a saved token that skips the screen. It
 * also covers the area code that chooses a second server in the super-app build, country prefixes,
 * the remembered password, the privacy page, verification rules, the update offer and server
 * settings. Tests change the shared server State first, log in with submit, and then read back
 * toasts, started intents, shared preferences and the tokens the server holds. SuperApp changes
 * the package's APP_ID meta-data before the base application's onCreate runs.
 */
package com.eltalin.postman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.ContryListActivity;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.test.ServerTest;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, the login screen and what the login leads to (jobs 1-6, 9-13). */
public class LoginTest extends ServerTest {

	/** The super-app build: the manifest's APP_ID meta-data reads "superps" when the application starts. */
	public static class SuperApp extends MyApplication {
		@Override
		public void onCreate() {
			// The meta-data is changed before super.onCreate, so the base onCreate already sees
			// "superps".
			PackageInfo info = Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
			info.applicationInfo.metaData.putString("APP_ID", "superps");
			super.onCreate();
		}
	}

	@Test
	public void appStartsOnTheLoginScreen() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// The package's first launcher activity is LoginActivityV2, and the default build's APP_ID
		// is "paiyida".
		assertEquals(LoginActivityV2.class.getName(), launchers.get(0).activityInfo.name);
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertEquals("paiyida", MyApplication.APP_ID);

		Activity login = loginScreen();
		String screen = screenText(login);
		assertTrue(screen, screen.contains(str(R.string.Log_in)));
		// The default build hides the area-code field; under SuperApp it shows (see
		// areaCodePicksTheServer).
		assertEquals(View.GONE, login.findViewById(R.id.edit_area).getVisibility());
		assertFalse(login.isFinishing());
	}

	@Test
	public void riderLogsInToHomeAndChat() throws Exception {
		Activity login = loginScreen();
		// Rider 2 logs in with their own password. The token saved on the device must map to that
		// rider on the server, and the IM login follows.
		submit(login, "13800000002", "654321");
		waitStarted(login, com.eltalin.postman.activity.MainActivityV2.class);
		assertTrue(login.isFinishing());
		String token = SharePreferenceMethodUtils.getShareAccessToken();
		assertEquals("13800000002", state.tokens.get(token));
		assertEquals("13800000002", SharePreferenceMethodUtils.getShareUserName());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "13800000002".equals(TIMManager.getInstance().getLoginUser());
			}
		});
	}

	@Test
	public void wrongOrEmptyLoginIsRefused() throws Exception {
		Activity login = loginScreen();
		// Empty fields are checked right after submit with no wait. The wrong password waits for
		// the server's toast. In all three cases nothing starts, no token is saved and the server
		// holds none.
		submit(login, RIDER, "");
		assertEquals(str(R.string.Password_must_not_be_blank), ShadowToast.getTextOfLatestToast());
		submit(login, "", PASSWORD);
		assertEquals(str(R.string.Username_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		submit(login, RIDER, "000000");
		waitForToast("用户名或密码错误");
		assertNull(nextStarted(login));
		assertFalse(login.isFinishing());
		assertEquals("", SharePreferenceMethodUtils.getShareAccessToken());
		assertTrue(state.tokens.isEmpty());
	}

	@Test
	public void savedTokenSkipsTheLogin() throws Exception {
		logIn(RIDER, PASSWORD);
		// With a token stored, a fresh login activity finishes itself and starts the home.
		Activity again = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(com.eltalin.postman.activity.MainActivityV2.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	@Config(application = SuperApp.class)
	public void areaCodePicksTheServer() throws Exception {
		// A second server with its own State; the tip below points area code 0531 at its base URL.
		LocalServer area = LocalServer.start(0);
		try {
			State.Tip tip = new State.Tip();
			tip.tipType = -11;
			tip.descs = "0531";
			tip.name = area.getBaseUrl();
			state.tips.add(tip);
			Activity login = loginScreen();
			EditText code = (EditText) login.findViewById(R.id.edit_area);
			assertEquals(View.VISIBLE, code.getVisibility());

			code.setText("9999");
			submit(login, RIDER, PASSWORD);
			// An unknown area code gets a toast and starts nothing.
			waitForToast("抱歉，查无此区域码!");
			assertNull(nextStarted(login));

			code.setText("0531");
			submit(login, RIDER, PASSWORD);
			waitStarted(login, com.eltalin.postman.activity.MainActivityV2.class);
			// The known code logs in on the area server: the token is there and not on the main
			// server, and the base host and area code are saved.
			assertEquals(RIDER, area.getState().tokens.get(SharePreferenceMethodUtils.getShareAccessToken()));
			assertTrue(state.tokens.isEmpty());
			assertEquals(area.getBaseUrl(), SharePreferenceMethodUtils.getBaseHost());
			assertEquals("0531", SharePreferenceMethodUtils.getShareAreaCode());
		} finally {
			// Stopped in finally so the second server does not outlive a failing test.
			area.stop();
		}
	}

	@Test
	public void countryPrefixGoesBeforeThePhone() throws Exception {
		State.Rider uk = new State.Rider();
		// The rider is stored under the full number, country code included.
		uk.username = "447700900123";
		uk.telPhone = uk.username;
		uk.password = PASSWORD;
		state.riders.put(uk.username, uk);
		state.mobileSettings.put("isShowInternational", "1");
		// First run with countries on: the settings arrive and the language page opens.
		Activity first = loginScreen();
		waitStarted(first, com.eltalin.bdsh.postman.activity.LanguageActivity.class);

		// A second login screen is built for the rest of the test.
		Activity login = loginScreen();
		assertEquals(View.VISIBLE, login.findViewById(R.id.ll_country).getVisibility());
		login.findViewById(R.id.ll_country).performClick();
		Activity countries = Robolectric.buildActivity(ContryListActivity.class, waitStarted(login, ContryListActivity.class)).setup().get();
		ListView list = (ListView) countries.findViewById(R.id.lv_country);
		// Position 5 in the country list is the entry whose name is then checked on the login
		// screen.
		list.performItemClick(list.getChildAt(5), 5, 5);
		assertTrue(countries.isFinishing());
		assertEquals(str(R.string.Britain), ((TextView) login.findViewById(R.id.tv_country)).getText().toString());

		submit(login, "", PASSWORD); // the prefix alone is no user name
		assertEquals(str(R.string.Username_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		// Only the local number is typed. The login must reach the server as the full number, 44
		// followed by 7700900123, which gives 447700900123.
		submit(login, "7700900123", PASSWORD);
		waitStarted(login, com.eltalin.postman.activity.MainActivityV2.class);
		assertEquals(uk.username, state.tokens.get(SharePreferenceMethodUtils.getShareAccessToken()));
	}

	@Test
	public void rememberedPasswordIsFilledIn() throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.checkbox).performClick();
		submit(login, RIDER, PASSWORD);
		waitStarted(login, com.eltalin.postman.activity.MainActivityV2.class);
		SharePreferenceMethodUtils.putShareAccessToken(""); // what logging out leaves

		// With the token emptied, the login screen opens again instead of skipping to home, and
		// the remembered fields show.
		Activity again = loginScreen();
		assertEquals(RIDER, ((EditText) again.findViewById(R.id.edit_username)).getText().toString());
		assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.edit_userpassword)).getText().toString());
		again.findViewById(R.id.checkbox).performClick(); // untick
		submit(again, RIDER, PASSWORD);
		waitStarted(again, com.eltalin.postman.activity.MainActivityV2.class);
		SharePreferenceMethodUtils.putShareAccessToken("");
		// After a login with the box unticked, the next login screen has an empty password.
		assertEquals("", ((EditText) loginScreen().findViewById(R.id.edit_userpassword)).getText().toString());
	}

	@Test
	public void privacyPolicyOpensTheServersText() throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.tv_privacy_agreement).performClick();
		Intent page = waitStarted(login, WebViewActivity.class);
		assertEquals("richText", page.getStringExtra("pageCode"));
		// The url extra carries the policy text itself, and the web screen shows the policy title.
		assertTrue(page.getStringExtra("url").contains("我们仅在配送服务需要时使用您的位置与联系方式"));
		Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertTrue(screenText(web).contains("隐私政策"));
	}

	@Test
	public void unverifiedRiderIsSentToTheVerificationPage() throws Exception {
		state.sysSettings.put("postmanMustVerify", "1");
		state.riders.get(RIDER).isVerify = 0;
		Activity login = loginScreen();
		submit(login, RIDER, PASSWORD);
		Intent page = waitStarted(login, WebViewActivity.class);
		// The server holds exactly one token here, the one issued by this login, and the
		// verification page's URL carries it.
		String token = state.tokens.keySet().iterator().next();
		assertTrue(page.getStringExtra("url").contains("postmanVerify/index.html?token=" + token));
		assertNull(nextStarted(login));
		// Neither the home nor any other screen starts, and the device saves no token even though
		// the server issued one.
		assertEquals("", SharePreferenceMethodUtils.getShareAccessToken());
		Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertTrue(screenText(web).contains(str(R.string.Certification)));
	}

	@Test
	public void riderUnderReviewStaysOnLogin() throws Exception {
		state.sysSettings.put("postmanMustVerify", "1");
		// These verify values lead to the under-review toast, with no screen started and no token
		// saved.
		state.riders.get(RIDER).isVerify = 2;
		state.riders.get(RIDER).verifyStatus = 10;
		Activity login = loginScreen();
		submit(login, RIDER, PASSWORD);
		waitForToast("您的资料正在审核，请耐心等待！");
		assertNull(nextStarted(login));
		assertEquals("", SharePreferenceMethodUtils.getShareAccessToken());
	}

	@Test
	public void faceVerificationNotPassedKeepsRiderOut() throws Exception {
		state.sysSettings.put("postmanMustVerifyFace", "1");
		// With face verification required and isCert -1, the login ends in a cancel toast and the
		// rider stays on the login screen.
		state.riders.get(RIDER).isCert = -1;
		Activity login = loginScreen();
		submit(login, RIDER, PASSWORD);
		waitForToast("用户取消");
		assertNull(nextStarted(login));
		assertFalse(login.isFinishing());
		assertEquals("", SharePreferenceMethodUtils.getShareAccessToken());
	}

	@Test
	public void newerVersionIsOffered() throws Exception {
		// A newer version in the server config makes the login screen show the update dialog. Its
		// sure button starts ACTION_VIEW on versionUrl.
		state.config.put("versionCode", "4409");
		state.config.put("versionName", "4.4.09");
		state.config.put("versionUrl", "https://example.com/rider.apk");
		state.config.put("versionNote", "修复问题");
		Activity login = loginScreen();
		waitForDialog();
		Dialog pop = ShadowDialog.getLatestDialog();
		assertEquals(str(R.string.check_version_title) + " 4.4.09", ((TextView) pop.findViewById(R.id.pop_window_title)).getText().toString());
		assertEquals("修复问题", ((TextView) pop.findViewById(R.id.pop_window_note)).getText().toString());
		pop.findViewById(R.id.pop_window_sure).performClick();
		Intent open = nextStarted(login);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://example.com/rider.apk", open.getDataString());
	}

	@Test
	public void serverSettingsShapeTheLoginScreen() throws Exception {
		state.mobileSettings.put("postmanHasRegister", "0");
		final Activity login = loginScreen(); // shows Register until the settings say otherwise
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Polls because Register shows until the settings arrive; the setting is then also
				// saved in shared preferences.
				return login.findViewById(R.id.tv_main_right).getVisibility() == View.GONE;
			}
		});
		assertEquals("0", SharePreferenceMethodUtils.getPostManHasRegister());
	}
}
