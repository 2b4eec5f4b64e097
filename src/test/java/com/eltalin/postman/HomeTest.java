/*
 * Tests the V2 home after login: the four-page pager and its tabs, the double back press, the task
 * pages inside the tasks tab, the advert pop-up, the silent re-login when the server forgets the
 * session, and logging out. Each test logs in through openHome or the login screen and then drives
 * views. It checks the results through shared preferences, the server State, toasts, dialogs and
 * started intents.
 */
package com.eltalin.postman;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.bdsh.utils.NoScrollViewPager;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.fragment.NewOrderListFragmentV2;
import com.eltalin.postman.fragment.TaskListFragment;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The home screen after login: tabs, leaving, the advert, the silent re-login and logging out (jobs 14-17). */
public class HomeTest extends ServerTest {

	@Test
	public void homeTabsAndBackTwiceToLeave() throws Exception {
		final MainActivityV2 home = openHome();
		// Waits for both an order number and the rider's name, so the order list and the rider's
		// data have both loaded.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String screen = screenText(home);
				return screen.contains("D1007") && screen.contains("张骑手");
			}
		});
		NoScrollViewPager pager = (NoScrollViewPager) home.findViewById(R.id.vp_content);
		// Tabs map to pager pages: management is 2, mine is 3, new orders is 0.
		assertEquals(4, pager.getAdapter().getCount());
		home.findViewById(R.id.rb_mamagement).performClick();
		assertEquals(2, pager.getCurrentItem());
		home.findViewById(R.id.rb_mine).performClick();
		assertEquals(3, pager.getCurrentItem());
		home.findViewById(R.id.rb_new_order).performClick();
		assertEquals(0, pager.getCurrentItem());

		// Calls nextStarted until it returns null, so the checks after the back presses see only
		// what those presses start.
		while (nextStarted(home) != null) {
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only toasts and starts nothing. The second starts a CATEGORY_HOME intent
		// and leaves the activity unfinished.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
		assertTrue(nextStarted(home) == null);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Intent desk = nextStarted(home);
		assertTrue(desk.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.isFinishing());
	}

	@Test
	public void taskPagesStayOnePerTabAndFollowSwipes() throws Exception {
		MainActivityV2 home = openHome();
		// Waiting for an order row first means the home has its data before the settings-reload
		// event is posted.
		waitForRow(page(home, NewOrderListFragmentV2.class, null), "D1001");
		EventBus.getDefault().post(new CommonEvent(98)); // what a settings reload posts
		View tasks = page(home, TaskListFragment.class, null).getView();
		ViewPager pages = (ViewPager) tasks.findViewById(R.id.vp_content1);
		// The tasks tab holds three inner pages. Moving to page 1 must check rb_robbed_order,
		// which shows the radio buttons follow a swipe.
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(1);
		idleFor(100);
		assertEquals(1, pages.getCurrentItem());
		assertTrue(((RadioButton) tasks.findViewById(R.id.rb_robbed_order)).isChecked());
	}

	@Test
	public void homeAdvertPopsUpAndOpensItsLink() throws Exception {
		// Making the first banner a link turns the pop-up's button into one that opens the link.
		state.banners.get(0).isLink = 1;
		state.banners.get(0).link = "https://example.com/reward";
		MainActivityV2 home = openHome();
		waitForDialog();
		Dialog pop = ShadowDialog.getLatestDialog();
		assertEquals("新骑手冲单奖励", ((TextView) pop.findViewById(R.id.pop_window_title)).getText().toString());
		assertEquals("本周完成50单额外奖励100元", ((TextView) pop.findViewById(R.id.pop_window_note)).getText().toString());
		Button sure = (Button) pop.findViewById(R.id.pop_window_sure);
		assertEquals("查看详情", sure.getText().toString());
		// Drains intents started so far, so waitStarted finds the one the button starts.
		while (nextStarted(home) != null) {
		}
		sure.performClick();
		Intent page = waitStarted(home, WebViewActivity.class);
		assertEquals("https://example.com/reward", page.getStringExtra("url"));
	}

	@Test
	public void expiredSessionLogsInAgainSilently() throws Exception {
		android.app.Activity login = loginScreen();
		login.findViewById(R.id.checkbox).performClick(); // remember the password
		submit(login, RIDER, PASSWORD);
		Intent main = waitStarted(login, MainActivityV2.class);
		// The first token is kept to prove that a different one is saved after the server forgets
		// it.
		final String old = SharePreferenceMethodUtils.getShareAccessToken();
		state.tokens.clear(); // the server forgets the session

		// Starting home again with the forgotten token drives the app to log in anew.
		Robolectric.buildActivity(MainActivityV2.class, main).setup();
		// wait for the app to save the new session, not just for the server to issue it
		waitFor(() -> {
			String saved = SharePreferenceMethodUtils.getShareAccessToken();
			return !saved.isEmpty() && !old.equals(saved);
		});
		String token = SharePreferenceMethodUtils.getShareAccessToken();
		assertNotEquals(old, token);
		// The new token is one the server issued, mapped to the same rider.
		assertEquals(RIDER, state.tokens.get(token));
	}

	@Test
	public void logOutReturnsToLogin() throws Exception {
		MainActivityV2 home = openHome();
		// Gives the home a second of looper time before the exit tap.
		idleFor(1000);
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.tv_exit).performClick();
		// Rider 1 has orders under way: the app asks first.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		// Confirming clears the saved token, finishes home and opens the login screen with the
		// user name kept.
		assertEquals("", SharePreferenceMethodUtils.getShareAccessToken());
		assertTrue(home.isFinishing());
		LoginActivityV2 screen = open(home, LoginActivityV2.class);
		assertFalse(screen.isFinishing());
		assertEquals(RIDER, ((TextView) screen.findViewById(R.id.edit_username)).getText().toString());
	}
}
