/*
 * Checks withdrawals from the rider's balance and from a company's balance against the local
 * server. Each test logs in with openHome, builds the balance screen straight from an intent, and
 * follows the start requests into WalletPopActivity. In that screen it binds or reads the payout
 * account and submits an amount. It then checks the server's withdrawal list and the rider's
 * stored amounts. bindAlipay goes through ZhifubaoActivity and expects the popup to show the saved
 * account as "name(account)".
 */
package com.eltalin.postman;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.postman.activity.manage.CompanyListBalanceActivity;
import com.eltalin.bdsh.postman.activity.manage.MineBalanceActivity;
import com.eltalin.bdsh.postman.activity.manage.TXSuccessActivity;
import com.eltalin.bdsh.postman.activity.manage.WalletPopActivity;
import com.eltalin.bdsh.postman.activity.manage.ZhifubaoActivity;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 67: withdrawing the balance, with the payout account screen and the withdrawal history page.
 * No V2 screen starts MineBalanceActivity (its caller is V1 management) nor CompanyListBalanceActivity
 * (no caller): the tests open them by intent after logging in.
 */
public class WalletTest extends ServerTest {

	/** The account row opens the payout account screen; saving it binds the account and hands it back. */
	private static void bindAlipay(WalletPopActivity pop, String account, String name) throws Exception {
		// Tapping the account row starts ZhifubaoActivity, which open waits for and builds.
		pop.findViewById(R.id.ll_right).performClick();
		final ZhifubaoActivity bind = open(pop, ZhifubaoActivity.class);
		((EditText) bind.findViewById(R.id.et_account)).setText(account);
		((EditText) bind.findViewById(R.id.et_name)).setText(name);
		bind.findViewById(R.id.btn_ok).performClick();
		// The payout screen finishes once the save succeeds; only then does the popup show the new
		// account.
		waitFor(() -> bind.isFinishing());
		assertEquals(name + "(" + account + ")", ((TextView) pop.findViewById(R.id.tv_number)).getText().toString());
	}

	@Test
	public void withdrawingCreatesPendingWithdrawalAndShowsSuccess() throws Exception {
		MainActivityV2 home = openHome();
		// Built directly with the monthPopTimes extra set to 1, because no V2 screen starts it.
		MineBalanceActivity balance = Robolectric.buildActivity(MineBalanceActivity.class,
				new Intent(home, MineBalanceActivity.class).putExtra("monthPopTimes", 1)).setup().get();
		// 356.5 is the seeded balance of RIDER, shown once the server's reply is handled.
		waitForText(balance, R.id.tv_money, "356.5");
		assertEquals("Withdraw", ((TextView) balance.findViewById(R.id.btn_login)).getText().toString());
		balance.findViewById(R.id.btn_login).performClick();
		WalletPopActivity pop = open(balance, WalletPopActivity.class);

		pop.findViewById(R.id.tv_main_right).performClick();
		WebViewActivity history = open(pop, WebViewActivity.class);
		String url = Shadows.shadowOf((WebView) history.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The history page is a bundled asset loaded with the stored access token and
		// type=postman.
		assertTrue(url, url.startsWith("file:///android_asset/pop_history_h5/cashWithDrawalList.html?token="
				+ SharePreferenceMethodUtils.getShareAccessToken() + "&type=postman"));
		// Opening the asset throws if the page is not bundled, so this proves the loaded URL
		// points at a real file.
		history.getAssets().open("pop_history_h5/cashWithDrawalList.html").close();

		// the account bound on the server, as the balance screen shows it
		assertEquals("张骑手(13800000001)", ((TextView) pop.findViewById(R.id.tv_number)).getText().toString());
		((EditText) pop.findViewById(R.id.et_many)).setText("100");
		// Withdrawing 100 from 356.5 must leave 256.5, which the success screen and the server
		// both show.
		pop.findViewById(R.id.btn_ok).performClick();
		TXSuccessActivity done = open(pop, TXSuccessActivity.class);
		assertTrue(screenText(done), screenText(done).contains("100元"));
		assertTrue(screenText(done), screenText(done).contains("256.5元"));

		// The newest withdrawal is the last one in the server's list.
		State.Withdrawal w = state.withdrawals.get(state.withdrawals.size() - 1);
		assertEquals(100, w.money, 0);
		// isDone 0 means the withdrawal is still open, as the test name says.
		assertEquals(0, w.isDone);
		assertEquals("alipay", w.channel);
		// The rider's money drops when the request is made, not when it is paid out.
		assertEquals(256.5, state.riders.get(RIDER).money, 0);
		// The balance screen, still open under the popup, refreshes to show the 100 pending.
		waitForText(balance, R.id.tv_withdraw, "100.0");
		assertEquals(View.VISIBLE, balance.findViewById(R.id.ll_withdraw).getVisibility());
	}

	@Test
	public void companyWithdrawalNeedsAnAccountAndIsRefusedOverTheBalance() throws Exception {
		MainActivityV2 home = openHome();
		final CompanyListBalanceActivity list = Robolectric.buildActivity(CompanyListBalanceActivity.class,
				new Intent(home, CompanyListBalanceActivity.class)).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.mylistview);
		// The seed gives this rider two companies; the list is filled once the server replies.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getAdapter().getCount() == 2;
			}
		});
		// getView binds row 0 directly, so the check does not depend on which rows are laid out.
		View first = rows.getAdapter().getView(0, null, rows);
		assertTrue(screenText(list), ((TextView) first.findViewById(R.id.tv_money)).getText().toString().endsWith("130.0"));
		rows.performItemClick(first, 0, 0);
		WalletPopActivity pop = open(list, WalletPopActivity.class);

		((EditText) pop.findViewById(R.id.et_many)).setText("500");
		pop.findViewById(R.id.btn_ok).performClick();
		assertEquals("请先绑定账户", ShadowToast.getTextOfLatestToast());

		bindAlipay(pop, "13800000001", "张骑手");
		// The count before the submit shows that the refused request added no withdrawal.
		int before = state.withdrawals.size();
		pop.findViewById(R.id.btn_ok).performClick();
		waitForToast("可提现余额不足");
		assertEquals(before, state.withdrawals.size());
		assertEquals(0, state.riders.get(RIDER).companies.get(0).applyMoney, 0);
		// A refused withdrawal must not start the success screen.
		assertEquals(null, nextStarted(pop));
	}
}
