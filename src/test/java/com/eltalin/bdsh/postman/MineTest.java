/*
 * Exercises the Mine tab of the V2 home and the screens it opens, against the local server. Most
 * tests follow the same path: openHome, tap rb_mine, tap a row, then follow the activity that was
 * started and waitFor the server's answer to show. Edits are then checked on both sides: in the
 * server's `state`, and on the screens that display it. Some tests set entries in
 * state.mobileSettings before opening the home, so the tab shows the rows they tap. Reads of
 * server lists and flags that the app's requests change are made while holding the lock on
 * `state`.
 */
package com.eltalin.bdsh.postman;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import android.widget.ListView;

import com.eltalin.bdsh.bean.MessageDetailBean;
import com.eltalin.bdsh.postman.activity.LanguageActivity;
import com.eltalin.bdsh.postman.activity.me.AboutActivity;
import com.eltalin.bdsh.postman.activity.me.ChangePhone1Activity;
import com.eltalin.bdsh.postman.activity.me.ChangePhone2Activity;
import com.eltalin.bdsh.postman.activity.me.EditInfoActivity;
import com.eltalin.bdsh.postman.activity.me.FeedBackActivity;
import com.eltalin.bdsh.postman.activity.me.MeActivity;
import com.eltalin.bdsh.postman.activity.me.MeEvaluateActivity;
import com.eltalin.bdsh.postman.activity.me.MeMessageActivity;
import com.eltalin.bdsh.postman.activity.me.MessageListActivity;
import com.eltalin.bdsh.postman.activity.me.MyMessageActivity;
import com.eltalin.bdsh.postman.activity.me.OrderSettingActivity;
import com.eltalin.bdsh.postman.activity.me.SysSettingActivity;
import com.eltalin.postman.activity.AppealMeActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The "Mine" tab and the screens it opens. */
public class MineTest extends ServerTest {

	@Test
	public void editingTheNameReachesTheServerAndShows() throws Exception {
		final MainActivityV2 home = openHome();
		// rl_top is the profile header; tapping it opens MeActivity.
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_top).performClick();
		final MeActivity me = follow(home, MeActivity.class);
		waitFor(shows(me, "张骑手"));
		me.findViewById(R.id.rl_name).performClick();
		EditInfoActivity edit = follow(me, EditInfoActivity.class);
		((EditText) edit.findViewById(R.id.et_info)).setText("王骑手");
		// btn_do sends the new name. The profile screen only shows it after the server has
		// answered.
		edit.findViewById(R.id.btn_do).performClick();
		waitFor(shows(me, "王骑手"));
		// The server's record for the rider must hold the new name.
		assertEquals("王骑手", state.rider(RIDER).name);
		// The home's header must pick up the new name too.
		waitFor(shows(home, "王骑手"));
	}

	@Test
	public void changingThePhoneTakesTheTwoCodesTheServerSent() throws Exception {
		final String newPhone = "13900000009";
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_top).performClick();
		final MeActivity me = follow(home, MeActivity.class);
		waitFor(shows(me, RIDER));
		me.findViewById(R.id.rl_phone).performClick();
		final ChangePhone1Activity step1 = follow(me, ChangePhone1Activity.class);
		step1.findViewById(R.id.change_phone_tv_code).performClick();
		// The 60-second countdown appearing shows the code request went through.
		waitFor(shows(step1, "还剩60秒"));
		// state.smsCode returns the code the server issued for that phone, the rider's current
		// number.
		String oldCode = state.smsCode(RIDER);
		// a wrong code is refused and keeps the rider on step one
		((EditText) step1.findViewById(R.id.change_phone_et_code)).setText(oldCode.equals("000000") ? "111111" : "000000");
		step1.findViewById(R.id.change_phone_btn_next).performClick();
		waitForToast("验证失败");
		// No activity was started, so the rider is still on step one.
		assertNull(nextStarted(step1));
		((EditText) step1.findViewById(R.id.change_phone_et_code)).setText(oldCode);
		step1.findViewById(R.id.change_phone_btn_next).performClick();
		// A right code makes step one finish itself and start step two.
		waitFor(() -> step1.isFinishing());
		final ChangePhone2Activity step2 = follow(step1, ChangePhone2Activity.class);
		((EditText) step2.findViewById(R.id.change_phone_et_phone)).setText(newPhone);
		step2.findViewById(R.id.change_phone_tv_code).performClick();
		waitFor(shows(step2, "还剩60秒"));
		((EditText) step2.findViewById(R.id.change_phone_et_code)).setText(state.smsCode(newPhone));
		// The second code is the one the server sent to the new number.
		step2.findViewById(R.id.change_phone_btn_next).performClick();
		waitForToast("换绑成功");
		assertEquals(newPhone, state.rider(RIDER).telPhone);
		// Back on the profile, the new number must show.
		waitFor(shows(me, newPhone));
	}

	@Test
	public void feedbackNeedsContentAndReachesTheServer() throws Exception {
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_feedback).performClick();
		final FeedBackActivity feedback = follow(home, FeedBackActivity.class);
		feedback.findViewById(R.id.btn_do).performClick();
		// An empty submission only raises a toast, and nothing is posted to the server.
		idleFor(500);
		assertEquals(feedback.getString(R.string.Please_input_suggestions), ShadowToast.getTextOfLatestToast());
		assertTrue(state.feedbacks.isEmpty());
		((EditText) feedback.findViewById(R.id.et_content)).setText("雨天路滑，希望延长配送时间");
		feedback.findViewById(R.id.btn_do).performClick();
		waitFor(() -> feedback.isFinishing());
		// The lock on `state` is held while reading the list that the request added to.
		synchronized (state) {
			assertEquals(1, state.feedbacks.size());
			assertEquals("雨天路滑，希望延长配送时间", state.feedbacks.get(0).content);
			assertEquals(RIDER, state.feedbacks.get(0).phone);
		}
	}

	@Test
	public void choosingEnglishSavesItAndAppliesIt() throws Exception {
		// Setting isShowInternational to "1" makes the tab offer the language row.
		state.mobileSettings.put("isShowInternational", "1");
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_language).performClick();
		LanguageActivity language = follow(home, LanguageActivity.class);
		// Choosing a language starts a new home, which the test follows in place of the old one.
		language.findViewById(R.id.txt_chinese).performClick();
		MainActivityV2 chinese = follow(language, MainActivityV2.class);
		chinese.findViewById(R.id.rb_mine).performClick();
		// The language row's label and the face row's text show which language is in use.
		waitFor(shows(chinese, "语言 | (Language)"));
		assertTrue(screenText(chinese), screenText(chinese).contains("人脸识别"));
		chinese.findViewById(R.id.rl_language).performClick();
		language = follow(chinese, LanguageActivity.class);
		language.findViewById(R.id.txt_english).performClick();
		// English must be both saved in preferences and applied to the app's configuration before
		// the new home opens.
		assertEquals("en", SharePreferenceMethodUtils.getShareSameLanguage());
		assertEquals("en", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
		MainActivityV2 again = follow(language, MainActivityV2.class);
		again.findViewById(R.id.rb_mine).performClick();
		waitFor(shows(again, "Language | (切换语言)"));
		assertTrue(screenText(again), screenText(again).contains("Face verification"));
	}

	@Test
	public void anOpenedNoticeIsMarkedReadOnTheServer() throws Exception {
		// postmanMinePageStyle "2" gives the tab the layout with tv_message.
		state.mobileSettings.put("postmanMinePageStyle", "2");
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.tv_message).performClick();
		// The summary is built here rather than through follow, so its controller can pause and
		// resume it later.
		ActivityController<MeMessageActivity> summary = Robolectric.buildActivity(MeMessageActivity.class, nextStarted(home)).setup();
		final MeMessageActivity messages = summary.get();
		waitFor(shows(messages, "您有新的信息，请注意查收"));
		// The notice is found before opening it, so its isRead flag can be polled afterwards.
		final State.Notice notice = notice("平台公告");
		messages.findViewById(R.id.rl_message_sys).performClick();
		MessageListActivity list = follow(messages, MessageListActivity.class);
		assertTrue(screenText(list), screenText(list).contains("平台公告"));
		ListView rows = (ListView) list.findViewById(R.id.list_message);
		// The loop finds the adapter index of the notice titled 平台公告; if more than one row has
		// that title, the last one wins.
		int at = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if ("平台公告".equals(((MessageDetailBean) rows.getAdapter().getItem(i)).getTitle())) {
				at = i;
			}
		}
		rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				synchronized (state) {
					// The tap must mark the notice read on the server.
					return notice.isRead == 1;
				}
			}
		});
		// back on the summary, its poll asks only for newer notices: the badges stay as they were
		assertEquals("2", ((TextView) messages.findViewById(R.id.tv_order_num)).getText().toString());
		// Pausing and resuming makes the summary poll again.
		summary.pause().resume();
		// No change on screen marks the poll's answer, so the test waits 1.5 s of wall time
		// instead.
		final long answered = System.currentTimeMillis() + 1500;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return System.currentTimeMillis() > answered;
			}
		});
		assertEquals("2", ((TextView) messages.findViewById(R.id.tv_order_num)).getText().toString());
	}

	@Test
	public void theMineTabListsTheNotices() throws Exception {
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_my_message).performClick();
		final MyMessageActivity messages = follow(home, MyMessageActivity.class);
		waitFor(shows(messages, "雨天配送请注意安全"));
		String screen = screenText(messages);
		// The notices list names orders D1005 and D1006.
		assertTrue(screen, screen.contains("D1005") && screen.contains("D1006"));
	}

	@Test
	public void ratingsListTheServersCommentsAndOpenTheAppeal() throws Exception {
		state.mobileSettings.put("postmanMinePageStyle", "2");
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.tv_evaluate).performClick();
		final MeEvaluateActivity ratings = follow(home, MeEvaluateActivity.class);
		waitFor(shows(ratings, "送餐很快，服务好"));
		String screen = screenText(ratings);
		// Three texts from the server's comments must show.
		assertTrue(screen, screen.contains("沈先生") && screen.contains("韩女士") && screen.contains("态度不错"));
		// The name 尤女士 must be absent from the list.
		assertFalse(screen, screen.contains("尤女士"));
		ListView rows = ((PullToRefreshListView) ratings.findViewById(R.id.lv_evaluate)).getRefreshableView();
		// The first data row comes after the header views, which the adapter position counts.
		int at = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
		follow(ratings, AppealMeActivity.class);
	}

	@Test
	public void pullingUpTheRatingsAddsTheNextPageOnly() throws Exception {
		// Twenty extra comments for the rider are added to the seed data before the page loads.
		for (int i = 0; i < 20; i++) {
			State.Comment c = new State.Comment();
			c.postman = RIDER;
			c.content = "评价" + i;
			state.comments.add(c);
		}
		state.mobileSettings.put("postmanMinePageStyle", "2");
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.tv_evaluate).performClick();
		final MeEvaluateActivity ratings = follow(home, MeEvaluateActivity.class);
		final PullToRefreshListView list = ratings.findViewById(R.id.lv_evaluate);
		// The first page holds 20 rows.
		waitFor(() -> rows(list.getRefreshableView()).getCount() == 20);
		pullUp(list);
		waitFor(() -> rows(list.getRefreshableView()).getCount() != 20);
		// 23 rows means the pull appended the remaining 3 to the 20. Reloading the first page
		// would give 20 or 40 instead.
		assertEquals(23, rows(list.getRefreshableView()).getCount());
	}

	@Test
	public void aboutShowsTheServersAppAndCompany() throws Exception {
		final MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		final Intent[] about = new Intent[1];
		// the tab fetches the about data when it opens; a tap before it arrives opens the bare page
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The tap is repeated until the started intent carries appData.
				home.findViewById(R.id.rl_about).performClick();
				about[0] = nextStarted(home);
				return about[0].hasExtra("appData");
			}
		});
		AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about[0]).setup().get();
		String screen = screenText(page);
		// The about page shows the app, company and department names the server sent.
		assertTrue(screen, screen.contains("派易达骑手") && screen.contains("派易达科技有限公司") && screen.contains("派易达技术部"));
	}

	@Test
	public void customerServiceDialsTheServersNumber() throws Exception {
		final MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each try opens the dialog again. A dialog still showing an older number is
				// dismissed so that the next try reads a fresh one.
				home.findViewById(R.id.rl_customer).performClick();
				Dialog dialog = ShadowDialog.getLatestDialog();
				TextView number = (TextView) dialog.getWindow().findViewById(R.id.tv_dial_phone);
				if ("4000000000".equals(number.getText().toString())) {
					return true;
				}
				dialog.dismiss();
				return false;
			}
		});
		// Tapping the number starts a dial intent.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_dial_phone).performClick();
		Intent dial = nextStarted(home);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number becomes a tel: URI.
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void soundSwitchIsKept() throws Exception {
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_setting).performClick();
		Intent settings = nextStarted(home);
		SysSettingActivity page = Robolectric.buildActivity(SysSettingActivity.class, settings).setup().get();
		assertTrue(screenText(page), screenText(page).contains("New order sound | Refund order sound"));
		ToggleButton sound = (ToggleButton) page.findViewById(R.id.tb_alarm);
		// The switch's starting state is read first, so the test works whether it begins on or
		// off.
		boolean was = sound.isChecked();
		sound.performClick();
		// A tap flips the saved new-order alarm preference.
		assertEquals(!was, SharePreferenceMethodUtils.getNewOrderAlarm());
		SysSettingActivity again = Robolectric.buildActivity(SysSettingActivity.class, settings).setup().get();
		// A new page built from the same intent reads the saved value back.
		assertEquals(!was, ((ToggleButton) again.findViewById(R.id.tb_alarm)).isChecked());
	}

	@Test
	public void autoRefreshSwitchIsKept() throws Exception {
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_order_setting).performClick();
		Intent settings = nextStarted(home);
		OrderSettingActivity page = Robolectric.buildActivity(OrderSettingActivity.class, settings).setup().get();
		ToggleButton refresh = (ToggleButton) page.findViewById(R.id.tb_alarm);
		// Auto refresh starts switched on.
		assertTrue(refresh.isChecked());
		refresh.performClick();
		// Switching it off stores "0".
		assertEquals("0", SharePreferenceMethodUtils.getOrderAutoRefresh());
		OrderSettingActivity again = Robolectric.buildActivity(OrderSettingActivity.class, settings).setup().get();
		assertFalse(((ToggleButton) again.findViewById(R.id.tb_alarm)).isChecked());
	}

	@Test
	public void clearingTheCacheEmptiesIt() throws Exception {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.jpg");
		// 4096 bytes in the cache shows as 4.00KB, since 4096 / 1024 = 4.00.
		Files.write(cached.toPath(), new byte[4096]);
		final MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		assertTrue(screenText(home), screenText(home).contains("4.00KB"));
		home.findViewById(R.id.rl_clear_cache).performClick();
		// Confirming the dialog deletes the cache.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertFalse(cached.exists());
		// After the deletion, the size text reads 0K.
		assertTrue(screenText(home), screenText(home).contains("0K"));
	}

	/**
	 * Searches the server's notices by title while holding the lock on `state`, and throws
	 * AssertionError when no notice has that title.
	 */
	private State.Notice notice(String title) {
		synchronized (state) {
			for (State.Notice n : state.notices) {
				if (n.title.equals(title)) {
					return n;
				}
			}
		}
		throw new AssertionError("no notice " + title);
	}
}
