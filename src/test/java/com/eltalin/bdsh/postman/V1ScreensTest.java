/*
 * Covers the app's V1 screens, reached by setting system version 1 before each test. Login goes
 * through LoginActivity to MainActivity; openV1Home also keeps that home in `current`, which the
 * grab test's poll reads. The order tests wait for seed orders to show, act on list rows or
 * buttons, then poll `state.orders` for the server's change. The wheel test drives the three
 * WheelViewDialog variants directly. It listens on the default EventBus for the CommonEvent each
 * posts, and unregisters in a finally block.
 */
package com.eltalin.bdsh.postman;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.timeSlot.WheelView;
import com.common.timeSlot.WheelViewDialog;
import com.common.timeSlot.WheelViewDialog2;
import com.common.timeSlot.WheelViewDialog3;
import com.eltalin.bdsh.postman.activity.CustomActivity;
import com.eltalin.bdsh.postman.activity.HistoryOrderListActivity;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.activity.OrderDetailActivity;
import com.eltalin.bdsh.postman.fragment.homefragment.HandleFragment;
import com.eltalin.bdsh.postman.start.LoginActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.paiyidaps.R;
import com.eltalin.test.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The V1 screens, the app when the system version is not 2 (here 1): login, home, hall, order
 * detail, history by date, and the wheel pickers. A tall screen keeps every row of the seed lists
 * laid out.
 */
@Config(qualifiers = "w360dp-h5000dp")
public class V1ScreensTest extends ServerTest {

	@Before
	public void versionOne() {
		// System version 1 is set before every test, so login routes to the V1 home.
		systemVersion(1);
	}

	@Test
	public void loginLandsOnV1HomeWithTheHall() throws Exception {
		MainActivity home = openV1Home();
		// The hall tab is shown first and lists the seed orders.
		waitFor(shows(home, "D1001"));
		assertTrue(screenText(home).contains(home.getString(R.string.Grab_a_single)));
	}

	@Test
	public void grabFromHallMovesOrderToGrabbedTab() throws Exception {
		MainActivity home = openV1Home();
		waitFor(shows(home, "D1002"));
		// This taps the grab button inside the row for D1002.
		listRow(home, "D1002").findViewById(R.id.tv_grab).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The server now holds the rider as the order's postman.
				return RIDER.equals(state.orders.get("D1002").postman);
			}
		});
		home.findViewById(R.id.rb_robbed_order).performClick();
		// The grabbed tab (GrabOrderFragment) reloads on the grab and lists it, to go to the shop.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The row's text goes from missing to "到达店铺" once the grabbed tab has reloaded.
				return listRowText(current, "D1002").contains("到达店铺");
			}
		});
	}

	@Test
	public void ordersTabShowsTheRidersOrders() throws Exception {
		MainActivity home = openV1Home();
		home.findViewById(R.id.rb_prpcessed).performClick();
		View tab = null;
		// The orders tab is a HandleFragment; its own rb_robbed_order is used below, not the
		// home's button with the same id.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof HandleFragment) {
				tab = f.getView();
			}
		}
		final View orders = tab;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return viewText(orders).contains("D1010");
			}
		});
		orders.findViewById(R.id.rb_robbed_order).performClick(); // Completed
		waitFor(shows(home, "D1012"));
		assertTrue(listRowText(home, "D1012").contains("D1012"));
		// A completed row must not offer the grab button.
		assertFalse(listRowText(home, "D1012").contains(home.getString(R.string.Grab_a_single)));
	}

	@Test
	public void detailFinishesAnOrder() throws Exception {
		MainActivity home = openV1Home();
		home.findViewById(R.id.rb_robbed_order).performClick();
		waitFor(shows(home, "D1010"));
		View row = listRow(home, "D1010");
		ListView list = (ListView) row.getParent();
		// The adapter position is the row's index among the visible children plus the first
		// visible position.
		list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
		final OrderDetailActivity screen = follow(home, OrderDetailActivity.class);
		final TextView button = (TextView) screen.findViewById(R.id.tv_grab);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Confirm_delivery appears once the detail has loaded the order's state.
				return button.getText().toString().equals(screen.getString(R.string.Confirm_delivery));
			}
		});
		button.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Status 9 is what the server holds for a finished order, the same value the
				// history test sets.
				return state.orders.get("D1010").orderStatus == 9;
			}
		});
	}

	@Test
	public void todayCountsTodaysFinishedOrdersWithTheirDay() throws Exception {
		openV1Home();
		long now = System.currentTimeMillis();
		state.orders.get("D1012").postmanFinishTime = now;
		// D1012 and D1013 are marked as finished right now.
		state.orders.get("D1013").postmanFinishTime = now;
		// An order finished five days ago falls outside today.
		state.orders.get("D1014").postmanFinishTime = now - 5L * 24 * 3600 * 1000;
		final HistoryOrderListActivity history = Robolectric.buildActivity(HistoryOrderListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HistoryOrderListActivity.class)).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) history.findViewById(R.id.tv_money)).getText().length() > 0; // the month so far
			}
		});
		// Meanwhile one more is finished (¥8): the month's answer can't show ¥19.0.
		state.orders.get("D1011").orderStatus = 9;
		state.orders.get("D1011").postmanFinishTime = now;
		// The right-hand title button opens CustomActivity to pick a date range.
		history.findViewById(R.id.tv_main_right).performClick();
		CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, nextStarted(history)).setup().get();
		pickDate(custom, R.id.tv_start_time, Calendar.getInstance()); // the end is today already
		// Submitting the range makes the history load today's totals.
		custom.findViewById(R.id.bt_submit).performClick();

		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The count of 3 is D1011, D1012 and D1013. Taking D1011's ¥8 from ¥19.0 leaves
				// ¥11.0 for the other two.
				return ((TextView) history.findViewById(R.id.tv_count)).getText().toString().equals("3")
						&& ((TextView) history.findViewById(R.id.tv_money)).getText().toString().equals("￥19.0");
			}
		});
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
		// A history row joins the date, the count and the currency sign with the sum.
		assertEquals(today + " | 3 | " + history.getString(R.string.currency) + "19.0", listRowText(history, today));
	}

	@Test
	public void eachWheelDialogReturnsThePickedItem() throws Exception {
		// A bare Activity is enough to host the dialogs.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<String> hours = new ArrayList<String>(Arrays.asList("8", "9", "10"));
		ArrayList<String> minutes = new ArrayList<String>(Arrays.asList("00", "30"));
		EventListener listener = new EventListener();
		EventBus.getDefault().register(listener);
		try {
			TextView field = new TextView(caller);
			// Index 2 of the hours is "10". The dialog writes it to the field and posts event key
			// 22.
			WheelViewDialog.show(caller, field, "", "hour", hours);
			Dialog one = ShadowDialog.getLatestDialog();
			pick(one, R.id.wheel_data, 2);
			one.findViewById(R.id.tv_confirm).performClick();
			idleFor(10);
			assertEquals("10", field.getText().toString());
			assertEquals("22:10", listener.last);

			TextView slot = new TextView(caller);
			// WheelViewDialog2 writes hour and minute with a space between them; no event is
			// checked for it.
			new WheelViewDialog2().show(caller, slot, "", "time", hours, minutes);
			Dialog two = ShadowDialog.getLatestDialog();
			pick(two, R.id.wheel_data, 1);
			pick(two, R.id.wheel_data2, 1);
			two.findViewById(R.id.tv_confirm).performClick();
			assertEquals("9 30", slot.getText().toString());

			// WheelViewDialog3 posts event key 18 with the picked hour, index 1 → "9".
			WheelViewDialog3.show(caller, new TextView(caller), "", "hour", hours);
			Dialog three = ShadowDialog.getLatestDialog();
			pick(three, R.id.wheel_data, 1);
			three.findViewById(R.id.tv_confirm).performClick();
			idleFor(10);
			assertEquals("18:9", listener.last);
		} finally {
			// Unregistering keeps the listener off the shared default bus for later tests.
			EventBus.getDefault().unregister(listener);
		}
	}

	/**
	 * The home of the current test, read by the grab test's poll.
	 */
	private MainActivity current;

	/** A caller of the dialogs that hears their events. */
	public static class EventListener {
		String last;

		/**
		 * EventBus finds this method by its onEventMainThread name and calls it on the main
		 * thread. It keeps only the latest event, as key:value.
		 */
		public void onEventMainThread(CommonEvent e) {
			last = e.getKey() + ":" + e.getValue();
		}
	}

	/** Logs rider 1 in on the V1 login screen and opens the V1 home it lands on. */
	private MainActivity openV1Home() throws Exception {
		// logIn returns the intent the login screen started, and MainActivity is built from it.
		current = Robolectric.buildActivity(MainActivity.class, logIn(LoginActivity.class, MainActivity.class, RIDER, PASSWORD)).setup().get();
		return current;
	}

	/** The user turns the wheel to the item at index and lets it come to rest. */
	private static void pick(Dialog dialog, int wheelId, int index) {
		WheelView wheel = (WheelView) dialog.findViewById(wheelId);
		// The old value is kept so the listener is told both the old and the new value.
		int old = wheel.getValue();
		wheel.setValue(index);
		// setValue does not notify the listener, so the test calls it the way a user's turn of the
		// wheel would.
		Shadows.shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
		idleFor(10);
	}

	/** Taps a date field and picks the day in the date dialog it opens. */
	private static void pickDate(Activity activity, int fieldId, Calendar day) {
		activity.findViewById(fieldId).performClick();
		// The tap opens a DatePickerDialog, which is fetched as the latest dialog.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// The positive button sets the field, and idling lets the dialog's callback run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
	}
}
