/*
 * Tests the order hall of both home layouts against the local server, seeding `state` and
 * asserting on it after taps. Each test opens home, takes the hall page with page, waits for a
 * row, and clicks that row's grab or refuse view. Grabs either assign the order straight away or,
 * with customSystemType "1", open a company picker first. Hand-overs and dispatched orders share
 * the same row buttons. Polling timers are driven by idleFor, and timerSet checks that a page left
 * behind keeps no timer.
 */
package com.eltalin.postman;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.fragment.IngOrderListFragment;
import com.eltalin.postman.fragment.IngOrderListFragmentV2;
import com.eltalin.postman.fragment.NewOrderListFragment;
import com.eltalin.postman.fragment.NewOrderListFragmentV2;
import com.eltalin.test.ServerTest;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order hall of both home layouts: list, polling, grab, dispatched orders and hand-overs. */
public class OrderHallTest extends ServerTest {

	@Test
	public void hallListsOpenOrdersAndPollsForNewOnes() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1001");
		// D1007 is already in the rider's pick-up list, so the hall leaves it out.
		assertTrue(orderNos(hall).containsAll(Arrays.asList("D1001", "D1002", "D1003", "D1004", "D1005", "D1006")));
		assertFalse(orderNos(hall).contains("D1007"));
		assertTrue(rowText(hall, "D1002").contains("市中区经七路20号"));

		// Only the fields the row shows are set; createTime is current so the order counts as new.
		State.Order o = new State.Order();
		o.orderNo = "D1099";
		o.shopName = "泉城小馆";
		o.address = "历下区新订单路1号";
		o.createTime = System.currentTimeMillis();
		state.orders.put(o.orderNo, o);
		idleFor(14000); // the hall polls every 13 s
		// The new order appears only through polling; nothing reloads the hall directly.
		waitForRow(hall, "D1099");
		assertTrue(rowText(hall, "D1099").contains("历下区新订单路1号"));
	}

	@Test
	public void backgroundHelpOpensTheHelpPage() throws Exception {
		MainActivityV2 home = openHome();
		// The help link opens a web page; its address is checked through the intent's extras.
		home.findViewById(R.id.tv_not_sound).performClick();
		Intent web = nextStarted(home);
		assertTrue(web.getComponent().getClassName().endsWith("WebViewActivity"));
		assertTrue(String.valueOf(web.getExtras()).contains("/bz/qs/"));
	}

	@Test
	public void grabbingMovesTheOrderToPickUp() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1001");
		row(hall, "D1001").findViewById(R.id.tv_grab).performClick();
		// Page key "0" is the pick-up list of the rider's own orders.
		Fragment pickUp = page(home, IngOrderListFragmentV2.class, "0");
		waitForRow(pickUp, "D1001");
		assertEquals(RIDER, state.orders.get("D1001").postman);
		assertEquals(8, state.orders.get("D1001").orderStatus);
		// The hall removes the row after the grab succeeds, not before.
		waitForNoRow(hall, "D1001");
	}

	@Test
	public void grabbingATakenOrderShowsTheServerError() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1002");
		// The order is taken after its row is shown, so the app still offers the grab.
		state.orders.get("D1002").postman = RIDER2;
		state.orders.get("D1002").orderStatus = 8;
		row(hall, "D1002").findViewById(R.id.tv_grab).performClick();
		// The server's error text is shown as a toast and the order keeps its other rider.
		waitForToast("订单已被抢或不可抢");
		assertEquals(RIDER2, state.orders.get("D1002").postman);
	}

	@Test
	public void withCustomSystemTypeTheRiderPicksASignedCompany() throws Exception {
		state.mobileSettings.put("customSystemType", "1");
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1001"); // D1001 may go to companies 3 and 7, both signed
		row(hall, "D1001").findViewById(R.id.tv_grab).performClick();
		// The picker opens before its companies load, so the wait lasts until a company name is in
		// it.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				PopupWindow p = popup();
				return p != null && p.isShowing() && viewText(p.getContentView()).contains("快兔物流");
			}
		});
		View picker = popup().getContentView();
		ListView companies = (ListView) picker.findViewById(R.id.lv_listView);
		assertTrue(viewText(picker).contains("顺达配送"));
		// Position 1 is passed with no view; the row id matches the position.
		companies.performItemClick(null, 1, 1); // 快兔物流, company 7
		picker.findViewById(R.id.tv_submit).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RIDER.equals(state.orders.get("D1001").postman);
			}
		});
		// The server stores the company picked, 7, on the order.
		assertEquals(7, state.orders.get("D1001").grabCompanyId);
	}

	@Test
	public void companyGrabReportsTheArrivalOnlyOnceGrabbed() throws Exception {
		state.mobileSettings.put("customSystemType", "1");
		state.orders.get("D1004").canGrabCompanyIds = "3,7"; // a type 2 order, which reports its arrival
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1004");
		row(hall, "D1004").findViewById(R.id.tv_grab).performClick();
		waitFor(() -> popup() != null && popup().isShowing() && viewText(popup().getContentView()).contains("快兔物流"));
		// Clicking the content view closes the picker without choosing a company.
		popup().getContentView().performClick(); // the rider closes the picker
		settle();
		// Closing the picker leaves no pending arrival and no arrival time, so the arrival is
		// reported only with a grab.
		assertEquals("", state.orders.get("D1004").pendingArrive);
		assertEquals(0, state.orders.get("D1004").postmanArrShopTime);

		row(hall, "D1004").findViewById(R.id.tv_grab).performClick();
		waitFor(() -> popup().isShowing());
		View picker = popup().getContentView();
		((ListView) picker.findViewById(R.id.lv_listView)).performItemClick(null, 1, 1);
		picker.findViewById(R.id.tv_submit).performClick();
		// The arrival time appears only after a company is picked and submitted.
		waitFor(() -> state.orders.get("D1004").postmanArrShopTime > 0);
		assertEquals(RIDER, state.orders.get("D1004").postman);

		// The rider has left both companies since: the picker's list comes back empty.
		state.riders.get(RIDER).companies.clear();
		row(hall, "D1001").findViewById(R.id.tv_grab).performClick();
		// With an empty company list, nothing is grabbed and no arrival is left pending.
		settle();
		assertEquals("", state.orders.get("D1001").postman);
		assertEquals("", state.orders.get("D1001").pendingArrive);
	}

	@Test
	public void aReloadAnsweredAfterLeavingTheHallStartsNoPolling() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1001");
		EventBus.getDefault().post(new CommonEvent(15)); // the hall reloads
		// The page is left while the reload's reply is still outstanding.
		leave(hall);
		settle();
		// A reply arriving after the hall was left must not set the polling timer again.
		assertFalse(timerSet(hall));
	}

	@Test
	public void confirmingADispatchedOrderMakesItMine() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1005");
		row(hall, "D1005").findViewById(R.id.tv_grab).performClick();
		// A confirmed dispatched order moves to the pick-up page like a grabbed one.
		waitForRow(page(home, IngOrderListFragmentV2.class, "0"), "D1005");
		assertEquals(RIDER, state.orders.get("D1005").postman);
		assertEquals(8, state.orders.get("D1005").orderStatus);
	}

	@Test
	public void refusingADispatchedOrderNeedsAReasonAndReopensIt() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1005");
		row(hall, "D1005").findViewById(R.id.tv_refuse).performClick();
		View popup = popup().getContentView();
		// Submitting with no reason shows a prompt and leaves the order at status 13.
		popup.findViewById(R.id.tv_submit).performClick();
		assertEquals(home.getString(R.string.Please_enter_rejection), ShadowToast.getTextOfLatestToast());
		assertEquals(13, state.orders.get("D1005").orderStatus);

		((EditText) popup.findViewById(R.id.et_phone)).setText("车坏了");
		popup.findViewById(R.id.tv_submit).performClick();
		waitForToast(home.getString(R.string.rejected));
		// With a reason the order goes back to status 5, the reason is stored, and no rider is
		// dispatched.
		assertEquals(5, state.orders.get("D1005").orderStatus);
		assertEquals("车坏了", state.orders.get("D1005").refuseReason);
		assertEquals("", state.orders.get("D1005").dispatchedTo);
	}

	@Test
	public void acceptingAHandOverMakesTheOrderMine() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1006");
		// On a hand-over row the grab view accepts it: the order becomes this rider's and the
		// hand-over mark is cleared.
		row(hall, "D1006").findViewById(R.id.tv_grab).performClick();
		waitForToast(home.getString(R.string.Order_successfully));
		assertEquals(RIDER, state.orders.get("D1006").postman);
		assertEquals("", state.orders.get("D1006").changePostman);
		waitForNoRow(hall, "D1006");
	}

	@Test
	public void refusingAHandOverLeavesItWithTheOtherRider() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1006");
		row(hall, "D1006").findViewById(R.id.tv_refuse).performClick();
		// Refusing a hand-over is immediate, with no reason popup, and the order stays with the
		// other rider.
		waitForToast(home.getString(R.string.rejected));
		assertEquals(RIDER2, state.orders.get("D1006").postman);
		assertEquals("", state.orders.get("D1006").transferTo);
	}

	@Test
	public void firstLayoutHallGrabsAndOpensHelp() throws Exception {
		state.mobileSettings.put("postManNewVersion", "0");
		MainActivityV2 home = openHome();
		final Fragment hall = page(home, NewOrderListFragment.class, null);
		waitForRow(hall, "D1003");
		// The first layout's hall lists the dispatched and hand-over orders alongside the open
		// ones.
		assertTrue(orderNos(hall).containsAll(Arrays.asList("D1001", "D1005", "D1006")));
		row(hall, "D1003").findViewById(R.id.tv_grab).performClick();
		waitForRow(page(home, IngOrderListFragment.class, null), "D1003");
		assertEquals(RIDER, state.orders.get("D1003").postman);
		waitForNoRow(hall, "D1003");

		// The first layout's left title view opens the help web page.
		hall.getView().findViewById(R.id.tv_main_left).performClick();
		waitStarted(home, WebViewActivity.class);
	}
}
