/*
 * Tests the rider's deposit: the check at start that opens the deposit screen when none is held,
 * paying it through the top-up screen by Alipay and by WeChat, and taking part of it back. Each
 * test sets the rider's fields in the local server State before opening screens. Afterwards it
 * reads that same State to confirm what the app sent. The Alipay test swaps PayTask for the
 * PaidAlipay shadow, which settles the matching recharge. The WeChat test has no shadow and checks
 * the not-paid outcome.
 */
package com.eltalin.postman;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.eltalin.bdsh.postman.activity.manage.TXSuccessActivity;
import com.eltalin.bdsh.postman.activity.me.DepositActivity;
import com.eltalin.bdsh.postman.activity.me.PaymentActivity;
import com.eltalin.bdsh.postman.activity.me.PydWalletPopActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.paiyidaps.wxapi.WXPayEntryActivity;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.test.ServerTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 64-66: the deposit check at start, paying the deposit (Alipay, WeChat), taking it back. */
public class DepositTest extends ServerTest {

	/** Mine tab, then "my wallet": the deposit screen once it shows the deposit held. */
	private DepositActivity openDepositFromMineTab(String held) throws Exception {
		MainActivityV2 home = openHome();
		home.findViewById(R.id.rb_mine).performClick();
		home.findViewById(R.id.rl_money).performClick();
		DepositActivity deposit = open(home, DepositActivity.class);
		// Waiting for tv_money to show the expected amount makes sure the deposit has loaded
		// before the caller taps anything.
		waitForText(deposit, R.id.tv_money, held);
		return deposit;
	}

	@Test
	public void startOpensDepositScreenWhenNoneHeld() throws Exception {
		state.riders.get(RIDER).depositMoney = 0;
		// With no deposit held, opening home starts the deposit screen by itself, and the test
		// builds it from that intent.
		DepositActivity deposit = open(openHome(), DepositActivity.class);
		waitForText(deposit, R.id.tv_deposit, "*须缴纳押金200.0元");
	}

	/** Test-only Alipay: answers paid, and its channel settles the top-up on the server. */
	@Implements(PayTask.class)
	public static class PaidAlipay {
		/**
		 * Static because Robolectric creates the shadow instance itself; the test assigns the
		 * server State before paying.
		 */
		static State server;

		@Implementation
		protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
			for (State.Recharge c : server.recharges.values()) {
				// A recharge is marked settled when its order number appears in orderInfo inside
				// double quotes; |= keeps one already settled settled. For example, orderNo R1
				// matches text holding "R1" in quotes but not "R12".
				c.settled |= orderInfo.contains("\"" + c.orderNo + "\"");
			}
			return Collections.singletonMap("resultStatus", "9000");
		}
	}

	/**
	 * Kept by openPaymentForDeposit so the Alipay test can recheck the deposit screen once the
	 * payment screen has closed.
	 */
	private DepositActivity depositScreen;

	/** The deposit screen's pay button: the top-up screen for the deposit asked for. */
	private PaymentActivity openPaymentForDeposit() throws Exception {
		// A zero deposit makes the deposit screen show the amount due and its pay button.
		state.riders.get(RIDER).depositMoney = 0;
		depositScreen = openDepositFromMineTab("0.0");
		waitForText(depositScreen, R.id.tv_deposit, "*须缴纳押金200.0元");
		assertEquals(View.VISIBLE, depositScreen.findViewById(R.id.btn_Pay).getVisibility());
		depositScreen.findViewById(R.id.btn_Pay).performClick();
		PaymentActivity pay = open(depositScreen, PaymentActivity.class);
		// The top-up screen opens with the 200.0 deposit already filled in as the amount.
		assertEquals("200.0", ((EditText) pay.findViewById(R.id.et_totalprice)).getText().toString());
		waitForText(pay, R.id.tv_explain, "*说明:保证金可随时申请退还");
		return pay;
	}

	@Test
	@Config(shadows = PaidAlipay.class)
	public void payingByAlipayRaisesTheSettledDeposit() throws Exception {
		// Must be set before the payment runs, since payV2 reads its recharges.
		PaidAlipay.server = state;
		final PaymentActivity pay = openPaymentForDeposit();
		pay.findViewById(R.id.ll_alipay).performClick();
		idleFor(100); // ButterKnife takes the next click once the looper has run
		pay.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> pay.isFinishing());
		// Delta 0, so the double must be exactly 200 after the settled recharge.
		assertEquals(200, state.riders.get(RIDER).depositMoney, 0);
		waitForText(depositScreen, R.id.tv_deposit, "*押金已完成缴纳");
		assertEquals(View.GONE, depositScreen.findViewById(R.id.btn_Pay).getVisibility());
		assertEquals("200.0", ((TextView) depositScreen.findViewById(R.id.tv_money)).getText().toString());
	}

	@Test
	public void payingByWeChatShowsNotPaidAndLeavesTheDepositUnpaid() throws Exception {
		PaymentActivity pay = openPaymentForDeposit();
		pay.findViewById(R.id.ll_weixin).performClick();
		idleFor(100); // ButterKnife takes the next click once the looper has run
		pay.findViewById(R.id.btn_ok).performClick();
		// The WeChat answer screen finishes at once and toasts not paid. The one recharge stays
		// recorded but unpaid, the deposit stays 0 and the payment screen stays open.
		WXPayEntryActivity answer = open(pay, WXPayEntryActivity.class);
		assertTrue(answer.isFinishing());
		assertEquals(pay.getString(R.string.screens_pay_not_made), ShadowToast.getTextOfLatestToast());
		assertEquals(1, state.recharges.size());
		assertFalse(state.recharges.values().iterator().next().paid);
		assertEquals(0, state.riders.get(RIDER).depositMoney, 0);
		assertFalse(pay.isFinishing());
	}

	@Test
	public void takingTheDepositBackLowersItOnTheServer() throws Exception {
		DepositActivity deposit = openDepositFromMineTab("200.0");
		assertEquals(View.VISIBLE, deposit.findViewById(R.id.btn_retreat).getVisibility());
		deposit.findViewById(R.id.btn_retreat).performClick();
		PydWalletPopActivity pop = open(deposit, PydWalletPopActivity.class);
		assertEquals("张骑手(13800000001)", ((TextView) pop.findViewById(R.id.tv_number)).getText().toString());
		((EditText) pop.findViewById(R.id.et_many)).setText("50");
		pop.findViewById(R.id.btn_ok).performClick();
		TXSuccessActivity done = open(pop, TXSuccessActivity.class);
		assertTrue(screenText(done), screenText(done).contains("50元"));
		assertEquals(150, state.riders.get(RIDER).depositMoney, 0);
		State.Withdrawal w = state.withdrawals.get(state.withdrawals.size() - 1);
		assertEquals("deposit", w.source);
		assertEquals("alipay", w.channel);
		// The deposit screen itself refreshes to the lowered amount.
		waitForText(deposit, R.id.tv_money, "150.0");
	}
}
