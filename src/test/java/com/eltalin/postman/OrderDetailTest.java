/*
 * Drives the order-detail screens of the rider app against the local server whose `state` each
 * test seeds first and reads back at the end. A test logs in with openHome and reaches a detail in
 * one of three ways: through the hall's picked-up page (openDetail), the new-orders page
 * (openTask), or the first layout's hall list. It then taps views and waits until the server state
 * or the screen has changed. The helpers tap only shown views, confirm the app's own dialogs by
 * their confirm button, and climb from a text to its row. openDetail returns only after the order
 * number and the shop's online label are filled, so tests can assert on them at once.
 */
package com.eltalin.postman;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eltalin.bdsh.postman.bean.manager.SignCompanyListBean;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.MixInfoActivity;
import com.eltalin.postman.activity.NavigationActivityV2;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.activity.TaskOrderDetailActivity;
import com.eltalin.postman.fragment.IngOrderListFragmentV2;
import com.eltalin.postman.fragment.NewOrderListFragment;
import com.eltalin.postman.fragment.NewOrderListFragmentV2;
import com.eltalin.test.ServerTest;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 40-45 of the order detail: from a list row of the home, as a rider does them. */
public class OrderDetailTest extends ServerTest {

	@Test
	public void detailShowsTheOrderAndItsButtonMovesItOn() throws Exception {
		OrderDetailActivityV2 detail = openDetail("D1007");
		String screen = screenText(detail);
		// The failure message is the whole screen text, so a missing name shows what was on screen
		// instead.
		assertTrue(screen, screen.contains("泉城小馆") && screen.contains("冯女士") && screen.contains("九转大肠"));
		assertEquals("Online", text(detail, R.id.tv_online)); // shop 1 was seen 30 s ago
		// The second argument is the label the action button must show after the tap: this tap
		// leaves status 21 with "Confirm pick-up", and the next leaves 7 with "Confirm delivery".
		tapAndWaitForButton(detail, "Confirm pick-up");
		assertEquals(21, state.orders.get("D1007").orderStatus);
		tapAndWaitForButton(detail, "Confirm delivery");
		assertEquals(7, state.orders.get("D1007").orderStatus);
		// After the last step the button bar hides, which also ends the helper's wait, so the
		// label passed here is never matched.
		tapAndWaitForButton(detail, "Confirm delivery");
		waitFor(() -> detail.findViewById(R.id.ll_rob_order).getVisibility() == View.GONE);
		assertEquals(9, state.orders.get("D1007").orderStatus);
	}

	@Test
	public void handOverToARiderFromTheList() throws Exception {
		// Gives the second rider a photo URL on the test server before the rider list is fetched.
		state.riders.get(RIDER2).signPhoto = server.getBaseUrl() + "/photo/" + RIDER2 + ".jpg";
		OrderDetailActivityV2 detail = openDetail("D1007");
		assertEquals("Transfer", text(detail, R.id.tv_main_right));
		tap(detail, R.id.tv_main_right);
		// Robolectric records started activities without launching them, so the rider list is
		// built from the intent the Transfer tap started.
		final MixInfoActivity riders = Robolectric.buildActivity(MixInfoActivity.class, nextStarted(detail)).setup().get();
		waitFor(() -> screenText(riders).contains("李骑手"));
		// The name's text view has no click handler of its own, so the click goes to the enclosing
		// rl_all row.
		rowWithText(riders, "李骑手", R.id.rl_all).performClick();
		tap(riders, R.id.tv_main_right);
		// The confirmation must name the chosen rider before it is accepted.
		confirmDialog("李骑手");
		waitFor(() -> riders.isFinishing());
		// transferTo holds the receiving rider and changePostman the handing-over one, so both
		// must change for one transfer.
		assertEquals(RIDER2, state.orders.get("D1007").transferTo);
		assertEquals(RIDER, state.orders.get("D1007").changePostman);
	}

	@Test
	public void handOverToMeIsRefusedFromItsDetail() throws Exception {
		// "0" selects the first home layout, whose hall is NewOrderListFragment.
		state.mobileSettings.put("postManNewVersion", "0");
		MainActivityV2 home = openHome();
		tapRow(page(home, NewOrderListFragment.class, null), "D1006");
		final OrderDetailActivityV2 detail = Robolectric.buildActivity(OrderDetailActivityV2.class, nextStarted(home)).setup().get();
		// The refuse view appears only after the detail has loaded, and tap fails on views that
		// are not shown.
		waitFor(() -> detail.findViewById(R.id.tv_refuse).isShown());
		tap(detail, R.id.tv_refuse);
		waitFor(() -> detail.isFinishing());
		// After a refusal the order stays with the second rider and the pending hand-over is
		// cleared.
		assertEquals(RIDER2, state.orders.get("D1006").postman);
		assertEquals("", state.orders.get("D1006").transferTo);
	}

	@Test
	public void problemReportNeedsAReasonAndReachesTheServer() throws Exception {
		// Set before the detail opens, so the report can carry the rider's position.
		riderIsAt(36.6612, 117.0202);
		OrderDetailActivityV2 detail = openDetail("D1009");
		tap(detail, R.id.tv_abnormal);
		final MixInfoActivity report = Robolectric.buildActivity(MixInfoActivity.class, nextStarted(detail)).setup().get();
		final EditText reason = (EditText) report.findViewById(R.id.ed_errorReason);
		// The reason list and the pre-filled first reason arrive asynchronously, so both are
		// awaited before the field is cleared.
		waitFor(() -> screenText(report).contains("商家出餐慢") && reason.getText().length() > 0);
		assertEquals("联系不上顾客", reason.getText().toString()); // the first reason is offered

		reason.setText("");
		tap(report, R.id.tv_main_right);
		// An empty message is contained in any dialog text, so this only checks that a
		// confirmation is showing.
		confirmDialog("");
		// Gives the toast time to post; troubles stays empty because the blank reason is refused
		// before any request is sent.
		idleFor(500);
		assertEquals("Please enter the reason", ShadowToast.getTextOfLatestToast());
		assertTrue(state.troubles.isEmpty());

		reason.setText("顾客电话关机");
		tap(report, R.id.tv_main_right);
		confirmDialog("");
		waitFor(() -> report.isFinishing());
		assertEquals(1, state.troubles.size());
		assertEquals("D1009", state.troubles.get(0).orderNo);
		assertEquals("顾客电话关机", state.troubles.get(0).reason);
		// The latitude reaches the server as the string form of the value set by riderIsAt.
		assertEquals("36.6612", state.troubles.get(0).lat);
	}

	@Test
	public void navigationToTheShopStartsFromTheRider() throws Exception {
		riderIsAt(36.6612, 117.0202);
		final OrderDetailActivityV2 detail = openDetail("D1007");
		// Tapping the shop address opens a popup of map choices instead of navigating directly.
		tap(detail, R.id.ll_shop_address);
		PopupWindow maps = popup();
		assertTrue(maps.isShowing());
		maps.getContentView().findViewById(R.id.tv_map_with).performClick();
		Intent nav = waitStarted(detail, NavigationActivityV2.class);
		// Start is the rider's position from riderIsAt; the end asserted below is the seeded
		// shop's position, 36.6655 and 117.0245.
		assertEquals(36.6612, nav.getDoubleExtra(NavigationActivityV2.EXTRA_CODE.D_START_LAT, 0), 1e-9);
		assertEquals(117.0202, nav.getDoubleExtra(NavigationActivityV2.EXTRA_CODE.D_START_LNG, 0), 1e-9);
		assertEquals(36.6655, nav.getDoubleExtra(NavigationActivityV2.EXTRA_CODE.D_END_LAT, 0), 1e-9);
		assertEquals(117.0245, nav.getDoubleExtra(NavigationActivityV2.EXTRA_CODE.D_END_LNG, 0), 1e-9);
		NavigationActivityV2 screen = Robolectric.buildActivity(NavigationActivityV2.class, nav).setup().get();
		idleFor(100);
		// The navigation screen is built from the captured intent so its title can be checked.
		assertEquals("导航", text(screen, R.id.tv_main_title));
	}

	@Test
	public void callDialsTheOfflineShop() throws Exception {
		OrderDetailActivityV2 detail = openDetail("D1008");
		assertEquals("Offline", text(detail, R.id.tv_online)); // shop 2 was last seen 10 min ago
		tap(detail, R.id.img_tel);
		// No activity handles the dial intent here; the test only reads its action and tel: URI,
		// which carries the shop's phone number.
		Intent call = nextStarted(detail);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:053188880002", call.getData().toString());
	}

	@Test
	public void chatWithTheCustomerOpensFromTheDetail() throws Exception {
		// Set before the detail opens; tap fails unless the chat view is shown.
		state.mobileSettings.put("hasHXChart", "1");
		OrderDetailActivityV2 detail = openDetail("D1009");
		tap(detail, R.id.tv_hx_chart_user);
		Intent chat = nextStarted(detail);
		// Compared by class name, so the chat activity class itself is not referenced.
		assertEquals("com.eltalin.postman.activity.chat.TXChatActicity", chat.getComponent().getClassName());
		ChatInfo info = (ChatInfo) chat.getSerializableExtra("CHAT_INFO");
		// The chat is keyed by the customer's phone number and titled with the customer's name.
		assertEquals("13900000019", info.getId());
		assertEquals("褚女士", info.getChatName());
	}

	@Test
	public void dispatchedOrderIsAcceptedFromTheHallsDetail() throws Exception {
		state.mobileSettings.put("postManNewVersion", "0"); // the hall whose rows open this detail
		MainActivityV2 home = openHome();
		tapRow(page(home, NewOrderListFragment.class, null), "D1005");
		final OrderDetailActivityV2 detail = Robolectric.buildActivity(OrderDetailActivityV2.class, nextStarted(home)).setup().get();
		// The label is set once the order loads, and it is what marks the order as dispatched to
		// this rider.
		waitFor(() -> "Accept order".equals(text(detail, R.id.tv_grab)));
		assertEquals("Wallet balance", text(detail, R.id.tv_paytypename));
		tap(detail, R.id.tv_grab);
		waitFor(() -> detail.isFinishing());
		assertEquals("Order accepted", ShadowToast.getTextOfLatestToast());
		// Accepting assigns the order to this rider with status 8, the same status as a grab.
		assertEquals(RIDER, state.orders.get("D1005").postman);
		assertEquals(8, state.orders.get("D1005").orderStatus);
	}

	@Test
	public void newTaskIsGrabbedFromItsDetail() throws Exception {
		final TaskOrderDetailActivity task = openTask("D1002");
		// A new task's button offers a grab, while a dispatched one (D1005 below) reads "Assigned
		// by system".
		assertEquals("Grab order", text(task, R.id.tv_grab));
		tap(task, R.id.tv_grab);
		waitFor(() -> task.findViewById(R.id.tv_grab).getVisibility() == View.GONE);
		assertEquals(RIDER, state.orders.get("D1002").postman);
		assertEquals(8, state.orders.get("D1002").orderStatus);
	}

	@Test
	public void newTaskGrabbedByAnotherRiderShowsTheServersRefusal() throws Exception {
		final TaskOrderDetailActivity task = openTask("D1002");
		// Both fields change under the state's lock, so a reader taking the same lock sees the
		// order already taken as a whole.
		synchronized (state) {
			state.orders.get("D1002").postman = RIDER2;
			state.orders.get("D1002").orderStatus = 8;
		}
		tap(task, R.id.tv_grab);
		waitForToast("订单已被抢或不可抢");
		// A refused grab leaves the button visible and the order with the other rider.
		assertEquals(View.VISIBLE, task.findViewById(R.id.tv_grab).getVisibility());
		assertEquals(RIDER2, state.orders.get("D1002").postman);
	}

	@Test
	public void dispatchedTaskIsConfirmedFromItsDetail() throws Exception {
		final TaskOrderDetailActivity task = openTask("D1005");
		assertEquals("Assigned by system", text(task, R.id.tv_grab));
		tap(task, R.id.tv_grab);
		waitFor(() -> task.findViewById(R.id.tv_grab).getVisibility() == View.GONE);
		assertEquals(RIDER, state.orders.get("D1005").postman);
		assertEquals(8, state.orders.get("D1005").orderStatus);
	}

	@Test
	public void newTaskIsGrabbedForThePickedCompany() throws Exception {
		state.mobileSettings.put("customSystemType", "1");
		// With customSystemType "1" the grab first asks which company to grab for.
		final TaskOrderDetailActivity task = openTask("D1001"); // open to companies 3 and 7
		tap(task, R.id.tv_grab);
		PopupWindow companies = popup();
		final ListView list = (ListView) companies.getContentView().findViewById(R.id.lv_listView);
		// The adapter fills only after the company list arrives, so its count is awaited.
		waitFor(() -> list.getAdapter().getCount() == 2);
		int row = 0;
		// The row is found by company id rather than position, since the server decides the list
		// order.
		while (((SignCompanyListBean.InfoBean.CompanyInfoListBean) list.getAdapter().getItem(row)).getCompanyId() != 7L) {
			row++;
		}
		// A real row view is passed so the list's click code has a view to work with.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		companies.getContentView().findViewById(R.id.tv_submit).performClick();
		waitFor(() -> RIDER.equals(state.orders.get("D1001").postman));
		// The server stores the company picked, not the first one offered.
		assertEquals(7, state.orders.get("D1001").grabCompanyId);
	}

	// ------------------------------------------------------------------ helpers

	/** Logs in, opens the order hall's "picked up" page and taps the order's row. */
	private OrderDetailActivityV2 openDetail(final String orderNo) throws Exception {
		MainActivityV2 home = openHome();
		// Switches to the tab holding the rider's own orders before its picked-up page is looked
		// up.
		tap(home, R.id.rb_robbed_order);
		tapRow(page(home, IngOrderListFragmentV2.class, IngOrderListFragmentV2.EXTRA_CODE_VALUE.PICKED_UP), orderNo);
		// follow yields the started detail activity built from the intent, ready to query.
		final OrderDetailActivityV2 detail = follow(home, OrderDetailActivityV2.class);
		waitFor(() -> orderNo.equals(text(detail, R.id.tv_number)));
		idleFor(100); // the shop's online state is asked for 10 ms after the detail
		// The online label may still be empty after the delay, so its text is awaited too.
		waitFor(() -> text(detail, R.id.tv_online).length() > 0);
		return detail;
	}

	/** Logs in and taps the order's row on the order hall's "new orders" page. */
	private TaskOrderDetailActivity openTask(final String orderNo) throws Exception {
		MainActivityV2 home = openHome();
		tapRow(page(home, NewOrderListFragmentV2.class, null), orderNo);
		final TaskOrderDetailActivity task = follow(home, TaskOrderDetailActivity.class);
		waitFor(() -> orderNo.equals(text(task, R.id.tv_order_number)));
		return task;
	}

	private void tapAndWaitForButton(final OrderDetailActivityV2 detail, final String next) throws Exception {
		// The status is read under the order number shown on screen, before the tap changes it.
		final int before = state.orders.get(text(detail, R.id.tv_number)).orderStatus;
		tap(detail, R.id.tv_grab);
		// Both conditions are needed: a status change alone can come before the label updates, and
		// a label check alone could match a screen that never changed.
		waitFor(() -> state.orders.get(text(detail, R.id.tv_number)).orderStatus != before
				&& (next.equals(text(detail, R.id.tv_grab)) || detail.findViewById(R.id.ll_rob_order).getVisibility() == View.GONE));
	}

	private static void confirmDialog(String message) {
		// Only the latest dialog is checked, so a test must confirm each dialog right after it
		// opens.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's full text is the failure message; the message is matched as a substring.
		assertTrue(viewText(dialog.getWindow().getDecorView()), viewText(dialog.getWindow().getDecorView()).contains(message));
		dialog.findViewById(R.id.change_pop_window_confirm).performClick();
	}

	/** Taps a view the rider can see. */
	private static void tap(android.app.Activity a, int id) {
		View v = a.findViewById(id);
		// Fails on taps the rider could not make, naming the view's resource entry.
		assertTrue("not shown: " + a.getResources().getResourceEntryName(id), v.isShown());
		v.performClick();
	}

	/** The shown row view holding the text, or the view with the given id around it. */
	private static View rowWithText(android.app.Activity a, String text, int rowId) {
		View found = viewWithText(a.getWindow().getDecorView(), text);
		// Climbs parent by parent from the text view; no text found leaves found null and fails
		// below.
		while (found != null && found.getId() != rowId) {
			found = (View) found.getParent();
		}
		if (found == null) {
			throw new AssertionError("no row with " + text);
		}
		return found;
	}
}
