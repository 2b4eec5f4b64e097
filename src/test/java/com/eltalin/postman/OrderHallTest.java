package com.eltalin.postman;

import android.content.Intent;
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

import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.fragment.IngOrderListFragment;
import com.eltalin.postman.fragment.IngOrderListFragmentV2;
import com.eltalin.postman.fragment.NewOrderListFragment;
import com.eltalin.postman.fragment.NewOrderListFragmentV2;
import com.eltalin.test.ServerTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order hall of both home layouts: list, polling, grab, dispatched orders and hand-overs. */
public class OrderHallTest extends ServerTest {

	static final String RIDER2 = "13800000002";

	@Test
	public void hallListsOpenOrdersAndPollsForNewOnes() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1001");
		assertTrue(orderNos(hall).containsAll(Arrays.asList("D1001", "D1002", "D1003", "D1004", "D1005", "D1006")));
		assertFalse(orderNos(hall).contains("D1007"));
		assertTrue(rowText(hall, "D1002").contains("市中区经七路20号"));

		State.Order o = new State.Order();
		o.orderNo = "D1099";
		o.shopName = "泉城小馆";
		o.address = "历下区新订单路1号";
		o.createTime = System.currentTimeMillis();
		state.orders.put(o.orderNo, o);
		idleFor(14000); // the hall polls every 13 s
		waitForRow(hall, "D1099");
		assertTrue(rowText(hall, "D1099").contains("历下区新订单路1号"));
	}

	@Test
	public void backgroundHelpOpensTheHelpPage() throws Exception {
		MainActivityV2 home = openHome();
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
		Fragment pickUp = page(home, IngOrderListFragmentV2.class, "0");
		waitForRow(pickUp, "D1001");
		assertEquals(RIDER, state.orders.get("D1001").postman);
		assertEquals(8, state.orders.get("D1001").orderStatus);
		assertFalse(orderNos(hall).contains("D1001"));
	}

	@Test
	public void grabbingATakenOrderShowsTheServerError() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1002");
		state.orders.get("D1002").postman = RIDER2;
		state.orders.get("D1002").orderStatus = 8;
		row(hall, "D1002").findViewById(R.id.tv_grab).performClick();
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
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				PopupWindow p = popup();
				return p != null && p.isShowing() && text(p.getContentView()).contains("快兔物流");
			}
		});
		View picker = popup().getContentView();
		ListView companies = (ListView) picker.findViewById(R.id.lv_listView);
		assertTrue(text(picker).contains("顺达配送"));
		companies.performItemClick(null, 1, 1); // 快兔物流, company 7
		picker.findViewById(R.id.tv_submit).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RIDER.equals(state.orders.get("D1001").postman);
			}
		});
		assertEquals(7, state.orders.get("D1001").grabCompanyId);
	}

	@Test
	public void confirmingADispatchedOrderMakesItMine() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1005");
		row(hall, "D1005").findViewById(R.id.tv_grab).performClick();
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
		popup.findViewById(R.id.tv_submit).performClick();
		assertEquals(home.getString(R.string.Please_enter_rejection), ShadowToast.getTextOfLatestToast());
		assertEquals(13, state.orders.get("D1005").orderStatus);

		((EditText) popup.findViewById(R.id.et_phone)).setText("车坏了");
		popup.findViewById(R.id.tv_submit).performClick();
		waitForToast(home.getString(R.string.rejected));
		assertEquals(5, state.orders.get("D1005").orderStatus);
		assertEquals("车坏了", state.orders.get("D1005").refuseReason);
		assertEquals("", state.orders.get("D1005").dispatchedTo);
	}

	@Test
	public void acceptingAHandOverMakesTheOrderMine() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1006");
		row(hall, "D1006").findViewById(R.id.tv_grab).performClick();
		waitForToast(home.getString(R.string.Order_successfully));
		assertEquals(RIDER, state.orders.get("D1006").postman);
		assertEquals("", state.orders.get("D1006").changePostman);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !orderNos(hall).contains("D1006");
			}
		});
	}

	@Test
	public void refusingAHandOverLeavesItWithTheOtherRider() throws Exception {
		MainActivityV2 home = openHome();
		Fragment hall = page(home, NewOrderListFragmentV2.class, null);
		waitForRow(hall, "D1006");
		row(hall, "D1006").findViewById(R.id.tv_refuse).performClick();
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
		assertTrue(orderNos(hall).containsAll(Arrays.asList("D1001", "D1005", "D1006")));
		row(hall, "D1003").findViewById(R.id.tv_grab).performClick();
		waitForRow(page(home, IngOrderListFragment.class, null), "D1003");
		assertEquals(RIDER, state.orders.get("D1003").postman);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !orderNos(hall).contains("D1003");
			}
		});

		hall.getView().findViewById(R.id.tv_main_left).performClick();
		assertTrue(nextStartedOf(home, "WebViewActivity"));
	}

	// ---------------------------------------------------------------- helpers

	/** The fragment of the given class (and "posting" argument, when not null) anywhere under the activity. */
	static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, String posting) {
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

	/** The popup window the app showed last. */
	static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static ListView list(Fragment page) {
		return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_order)).getRefreshableView();
	}

	private static ListAdapter rows(ListView list) {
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
	static List<String> orderNos(Fragment page) {
		ListAdapter a = rows(list(page));
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			out.add(orderNo(a.getItem(i)));
		}
		return out;
	}

	/** The row a list page shows for an order, as its adapter binds it. */
	static View row(Fragment page, String orderNo) {
		ListView list = list(page);
		ListAdapter a = rows(list);
		for (int i = 0; i < a.getCount(); i++) {
			if (orderNo.equals(orderNo(a.getItem(i)))) {
				return a.getView(i, null, list);
			}
		}
		throw new AssertionError(orderNo + " not listed; rows: " + orderNos(page));
	}

	static String rowText(Fragment page, String orderNo) {
		return text(row(page, orderNo));
	}

	/** The texts of the shown views under v. */
	static String text(View v) {
		List<String> out = new ArrayList<String>();
		collectText(v, out);
		return String.join(" | ", out);
	}

	private static void collectText(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			out.add(((TextView) v).getText().toString().trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectText(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static void waitForRow(final Fragment page, final String orderNo) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return orderNos(page).contains(orderNo);
			}
		});
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Whether, among the activities the app started, one is of the named class. */
	static boolean nextStartedOf(FragmentActivity from, String simpleName) {
		Intent next;
		while ((next = nextStarted(from)) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().endsWith(simpleName)) {
				return true;
			}
		}
		return false;
	}
}
