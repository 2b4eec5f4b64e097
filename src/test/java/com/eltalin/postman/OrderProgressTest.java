/*
 * Tests the rider's own orders on both home layouts against the local server. It covers the
 * pick-up, delivering, completed and refund lists, the alerts the in-progress list keeps, and the
 * map of ongoing orders. Each test seeds `state` or the settings, opens home, and takes a list
 * page with page; the string keys below select pick-up or delivering. It then taps a row's action
 * view and waits for the row to move or for the server status to change. List polling is driven by
 * idleFor; the local alert cache is read through SysDBUtils, which thisTestsLocalCache repoints at
 * the current application.
 */
package com.eltalin.postman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.amap.api.maps.MapView;
import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.bean.RefundOrderListBean;
import com.eltalin.bdsh.bean.SysSureOrderListBean;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.OngoingOrderMapActivity;
import com.eltalin.postman.fragment.IngOrderListFragment;
import com.eltalin.postman.fragment.IngOrderListFragmentV2;
import com.eltalin.postman.fragment.IngOverOrderListFragment;
import com.eltalin.postman.fragment.OverOrderListFragment;
import com.eltalin.postman.fragment.RefundOrderListFragment;
import com.eltalin.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rider's own orders: to pick up, delivering, completed, refunds, alerts and the map. */
public class OrderProgressTest extends ServerTest {

	/**
	 * Page keys of IngOrderListFragmentV2: "0" lists orders to pick up, "1" orders being
	 * delivered.
	 */
	private static final String PICK_UP = "0";
	private static final String DELIVERING = "1";

	@Test
	public void arrivingAtTheShopOffersPickup() throws Exception {
		MainActivityV2 home = openHome();
		final Fragment pickUp = page(home, IngOrderListFragmentV2.class, PICK_UP);
		waitForRow(pickUp, "D1008");
		// Before arrival the row's action reads "Arrived at store"; tapping it sets status 21,
		// records the arrival time, and turns the action into "Confirm pickup".
		assertTrue(rowText(pickUp, "D1008").contains(home.getString(R.string.Arrived_at_store)));
		row(pickUp, "D1008").findViewById(R.id.tv_pull).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rowText(pickUp, "D1008").contains(home.getString(R.string.Confirm_pickup));
			}
		});
		assertEquals(21, state.orders.get("D1008").orderStatus);
		assertTrue(state.orders.get("D1008").postmanArrShopTime > 0);
	}

	@Test
	public void confirmingPickupMovesTheOrderToDelivering() throws Exception {
		MainActivityV2 home = openHome();
		final Fragment pickUp = page(home, IngOrderListFragmentV2.class, PICK_UP);
		waitForRow(pickUp, "D1009");
		row(pickUp, "D1009").findViewById(R.id.tv_pull).performClick();
		// Confirming pick-up takes the row off this page at once and sets status 7.
		waitForNoRow(pickUp, "D1009");
		assertEquals(7, state.orders.get("D1009").orderStatus);
		idleFor(5000); // the delivering list polls every 5 s
		waitForRow(page(home, IngOrderListFragmentV2.class, DELIVERING), "D1009");
		// The rb_refund_order button is labelled as the delivering tab and selects page 2 of the
		// pager.
		RadioButton tab = (RadioButton) home.findViewById(R.id.rb_refund_order);
		assertEquals(home.getString(R.string.lbl_tab_delivering), tab.getText().toString());
		tab.performClick();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_content1)).getCurrentItem());
	}

	@Test
	public void finishingMovesTheOrderToCompleted() throws Exception {
		MainActivityV2 home = openHome();
		Fragment delivering = page(home, IngOrderListFragmentV2.class, DELIVERING);
		waitForRow(delivering, "D1010");
		row(delivering, "D1010").findViewById(R.id.tv_pull).performClick();
		waitForRow(page(home, OverOrderListFragment.class, null), "D1010");
		assertEquals(9, state.orders.get("D1010").orderStatus);
		// Finishing sets status 9 and updates the rider's balance on the server to 363.5.
		assertEquals(363.5, state.riders.get(RIDER).money, 0.001);
		assertFalse(orderNos(delivering).contains("D1010"));
	}

	@Test
	public void finishingAsksFirstWhenTheSettingSaysSo() throws Exception {
		// With hasPsFinishConfirm "1" finishing first asks; the status stays 7 until the positive
		// button is pressed.
		state.sysSettings.put("hasPsFinishConfirm", "1");
		MainActivityV2 home = openHome();
		Fragment delivering = page(home, IngOrderListFragmentV2.class, DELIVERING);
		waitForRow(delivering, "D1010");
		row(delivering, "D1010").findViewById(R.id.tv_pull).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(ask);
		assertEquals(home.getString(R.string.order_confirm_finish),
				org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
		assertEquals(7, state.orders.get("D1010").orderStatus);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(home.getString(R.string.Identify_successful));
		assertEquals(9, state.orders.get("D1010").orderStatus);
	}

	@Test
	public void finishingAtThePickupPointUsesThePointCall() throws Exception {
		MainActivityV2 home = openHome();
		Fragment delivering = page(home, IngOrderListFragmentV2.class, DELIVERING);
		waitForRow(delivering, "D1011");
		// The tv_tihuodian view finishes the order through the pickup-point request instead of
		// tv_pull.
		row(delivering, "D1011").findViewById(R.id.tv_tihuodian).performClick();
		waitForToast(home.getString(R.string.Identify_successful));
		assertEquals(9, state.orders.get("D1011").orderStatus);
	}

	@Test
	public void finishingAnOrderTheServerRefusesShowsItsError() throws Exception {
		MainActivityV2 home = openHome();
		Fragment delivering = page(home, IngOrderListFragmentV2.class, DELIVERING);
		waitForRow(delivering, "D1010");
		state.orders.get("D1010").orderStatus = 4; // cancelled meanwhile
		row(delivering, "D1010").findViewById(R.id.tv_pull).performClick();
		// The server's refusal text is shown as a toast, and the status it holds is left
		// unchanged.
		waitForToast("当前状态不能完成");
		assertEquals(4, state.orders.get("D1010").orderStatus);
	}

	@Test
	public void sendingAnOrderBackReopensIt() throws Exception {
		MainActivityV2 home = openHome();
		final Fragment pickUp = page(home, IngOrderListFragmentV2.class, PICK_UP);
		waitForRow(pickUp, "D1007");
		// On a pick-up row, tv_grab sends the order back: status 5 and no rider.
		row(pickUp, "D1007").findViewById(R.id.tv_grab).performClick();
		waitForToast("退回成功！");
		assertEquals(5, state.orders.get("D1007").orderStatus);
		assertEquals("", state.orders.get("D1007").postman);
		waitForNoRow(pickUp, "D1007");
	}

	@Test
	public void inProgressListKeepsItsAlertsOncePerOrder() throws Exception {
		// Must run before openHome so the cache written below and the one read by the app are the
		// same.
		thisTestsLocalCache();
		long now = System.currentTimeMillis();
		state.orders.get("D1007").postmanSureBySys = 1; // system-assigned
		state.orders.get("D1008").isRefundApply = 1; // customer asks for a refund
		state.orders.get("D1010").postmanSureTime = now - 33 * 60000; // 2 minutes before time-out
		// D1011 is urged by the customer (seed)
		SysDBUtils.getInstance().saveSysSureOrder("D0900", now - 8 * 86400000L); // a week old: pruned
		MainActivityV2 home = openHome();
		// Both alert sets fill only after the in-progress list has loaded.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				MyApplication app = MyApplication.getInstance();
				return app.getUrgeTimeOrderSet() != null && app.getUrgeTimeOrderSet().contains("D1011")
						&& app.getOutTimeOrderSet() != null && app.getOutTimeOrderSet().contains("D1010");
			}
		});
		// Only D1007 is kept as system-assigned; the week-old D0900 entry was pruned.
		assertEquals(Arrays.asList("D1007"), orderNosOf(SysDBUtils.getInstance().getSysSureOrder()));
		assertTrue(MyApplication.getInstance().getSysSureOrderSet().contains("D1007"));
		// The refund request shows on the row as soon as the list loads, before it is cached.
		assertTrue(rowText(page(home, IngOrderListFragmentV2.class, PICK_UP), "D1008")
				.contains(home.getString(R.string.Request_a_refund)));
		// the refund alert sounds on three list loads (every 5 s), then the order is kept as told
		assertFalse(orderNosOf(SysDBUtils.getInstance().getRefundOrder()).contains("D1008"));
		// Covers the next two polls at 5 s each; the loop below waits out the remaining one.
		idleFor(11000);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				idleFor(1000); // a load's reply comes in real time; the next poll is due 5 s after it
				return orderNosOf(SysDBUtils.getInstance().getRefundOrder()).contains("D1008");
			}
		});
	}

	@Test
	public void completedTabListsFinishedOrders() throws Exception {
		// D1013 is picked up 40 minutes after it was placed (a 10-digit time in seconds), 30 are allowed
		State.Order booked = state.orders.get("D1013");
		// Allows 30 minutes; ziQuTime is in seconds, createTime in milliseconds, so the pick-up is
		// 2400 s after placing.
		booked.agentPostmanOverTime = 30;
		booked.ziQuTime = booked.createTime / 1000 + 40 * 60;
		MainActivityV2 home = openHome();
		Fragment done = page(home, OverOrderListFragment.class, null);
		waitForRow(done, "D1012");
		// The completed list keeps the server's order D1012, D1013, D1014.
		assertEquals(Arrays.asList("D1012", "D1013", "D1014"), orderNos(done));
		assertTrue(rowText(done, "D1013").contains("历下区黑虎泉路3号"));
		assertFalse(rowText(done, "D1013").contains(home.getString(R.string.Grab_a_single)));
		// Only the late pick-up, D1013, shows the iv_kdd_yu_order mark.
		assertEquals(View.VISIBLE, row(done, "D1013").findViewById(R.id.iv_kdd_yu_order).getVisibility());
		assertEquals(View.GONE, row(done, "D1012").findViewById(R.id.iv_kdd_yu_order).getVisibility());
	}

	@Test
	public void mapShowsTheOrdersInProgress() throws Exception {
		MainActivityV2 home = openHome();
		home.findViewById(R.id.iv_map).performClick();
		OngoingOrderMapActivity map = follow(home, OngoingOrderMapActivity.class);
		final MapView view = (MapView) map.findViewById(R.id.map);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Markers are added after the orders load, so any marker marks the map as filled.
				return view.getMap().getMarkers().size() > 0;
			}
		});
		// D1007-D1011: a customer and a shop marker each
		assertEquals(10, view.getMap().getMarkers().size());
	}

	@Test
	public void firstLayoutListsInProgressAndRefundOrders() throws Exception {
		state.mobileSettings.put("postManNewVersion", "0");
		MainActivityV2 home = openHome();
		Fragment refunds = page(home, RefundOrderListFragment.class, null);
		waitForRow(refunds, "D1015");
		// The first layout's refund page lists D1015 and D1016.
		assertEquals(Arrays.asList("D1015", "D1016"), orderNos(refunds));
		assertTrue(rowText(refunds, "D1016").contains("历下区明湖东路2号"));
		assertFalse(rowText(refunds, "D1016").contains(home.getString(R.string.Grab_a_single)));
		View tabs = page(home, IngOverOrderListFragment.class, null).getView();
		// In the first layout the tabs sit in IngOverOrderListFragment; its refund button selects
		// page 2.
		tabs.findViewById(R.id.rb_refund_order).performClick();
		assertEquals(2, ((ViewPager) tabs.findViewById(R.id.vp_content1)).getCurrentItem());

		Fragment ongoing = page(home, IngOrderListFragment.class, null);
		waitForRow(ongoing, "D1008");
		assertTrue(orderNos(ongoing).containsAll(Arrays.asList("D1007", "D1009", "D1010", "D1011")));
		row(ongoing, "D1008").findViewById(R.id.tv_pull).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The first layout's ongoing list sends the same arrival as the second, leaving
				// status 21.
				return state.orders.get("D1008").orderStatus == 21;
			}
		});

		leave(refunds); // its polling ends with it
		settle();
		assertFalse(timerSet(refunds));
	}

	/**
	 * SysDBUtils reads the application's DbUtils once per class loader, and Robolectric keeps the
	 * class loader across tests: point it at this test's application, as a fresh process would.
	 */
	private static void thisTestsLocalCache() throws Exception {
		// The field is static, so set takes null as its target.
		Field db = SysDBUtils.class.getDeclaredField("myDbUtils");
		db.setAccessible(true);
		db.set(null, MyApplication.getDbUtils());
	}

	/**
	 * Null yields an empty list, and items of other types are skipped.
	 */
	private static List<String> orderNosOf(List<?> cached) {
		List<String> out = new ArrayList<String>();
		if (cached != null) {
			for (Object o : cached) {
				if (o instanceof SysSureOrderListBean) {
					out.add(((SysSureOrderListBean) o).getOrderNo());
				} else if (o instanceof RefundOrderListBean) {
					out.add(((RefundOrderListBean) o).getOrderNo());
				}
			}
		}
		return out;
	}
}
