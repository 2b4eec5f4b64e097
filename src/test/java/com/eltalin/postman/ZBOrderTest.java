/*
 * Tests the crowd-source orders with the app's system version set to 3. A login on LoginActivityV2
 * lands on MainActivity, and the tests switch its tabs with the radio buttons. They tap buttons
 * inside list rows and wait on both the server's order records and the shown rows. One test leaves
 * two list pages while their next-page requests are still pending, then checks that no repeating
 * task is left. Another feeds the scanner a synthetic camera frame holding a QR code of an order
 * number.
 */
package com.eltalin.postman;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.common.qrScanV2.CaptureActivity;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.fragment.ZBIngOrderListFragment;
import com.eltalin.postman.fragment.ZBOverOrderListFragment;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.paiyidaps.R;
import com.eltalin.test.ServerTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The crowd-source ("ZB") orders of system version 3: the hall on the home's first tab, the
 * in-progress and completed lists of its second tab, and grabbing by scanning a QR code.
 * A tall screen keeps every row of the short seed lists laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class ZBOrderTest extends ServerTest {

	/**
	 * Runs before each test body, so the version meta-data is set before any screen is built.
	 */
	@Before
	public void crowdSourceVersion() {
		systemVersion(3);
	}

	@Test
	public void hallListsOpenOrdersAndGrabMovesOneToPickup() throws Exception {
		final MainActivity home = openZBHome();
		waitFor(shows(home, "Z2001"));
		assertTrue(screenText(home).contains("Z2002"));

		// listRow matches a row that has a view reading exactly "Z2001", then taps that row's grab
		// button.
		listRow(home, "Z2001").findViewById(R.id.tv_grab).performClick();
		// The grab is done once the server records RIDER as the order's secondary postman.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RIDER.equals(state.orders.get("Z2001").secondaryPostman);
			}
		});
		// Status 55 is the value the grab must leave on the server.
		assertEquals(55, state.orders.get("Z2001").orderStatus);
		// The second tab must now list the grabbed order with text on its action button.
		home.findViewById(R.id.rb_prpcessed).performClick();
		waitFor(shows(home, "Z2001"));
		assertTrue(((TextView) listRow(home, "Z2001").findViewById(R.id.tv_pull)).getText().toString().length() > 0);
	}

	@Test
	public void pickupThenFinishMovesOrderToCompleted() throws Exception {
		final MainActivity home = openZBHome();
		home.findViewById(R.id.rb_prpcessed).performClick();
		waitFor(shows(home, "Z2003"));

		// One button does both steps: the first tap confirms pickup and the second confirms
		// delivery.
		listRow(home, "Z2003").findViewById(R.id.tv_pull).performClick(); // confirm pickup
		// Waits for both the server status 57 and the row's new label, because the second tap must
		// hit the refreshed button.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return state.orders.get("Z2003").orderStatus == 57 && listRowText(home, "Z2003").contains(
						home.getString(R.string.Confirm_delivery));
			}
		});
		listRow(home, "Z2003").findViewById(R.id.tv_pull).performClick(); // confirm delivery
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return state.orders.get("Z2003").orderStatus == 9;
			}
		});
		// The third tab lists completed orders; the row must show the completed label.
		home.findViewById(R.id.rb_robbed_order).performClick(); // completed
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return listRowText(home, "Z2003").contains("已完成");
			}
		});
	}

	@Test
	public void listsLeftWhileTheirNextPageLoadsStayClosed() throws Exception {
		MainActivity home = openZBHome();
		// Sets the auto-refresh preference before the tab's list pages are created.
		SharePreferenceMethodUtils.putOrderAutoRefresh("1");
		home.findViewById(R.id.rb_prpcessed).performClick();
		waitFor(shows(home, "Z2003"));
		// A null posting argument accepts the first fragment of the class, whatever its arguments.
		Fragment ongoing = page(home, ZBIngOrderListFragment.class, null);
		Fragment done = page(home, ZBOverOrderListFragment.class, null);
		settle(); // both first pages are in; the next ones are empty
		// pullUp calls the list's OnRefreshListener2 directly, so each page asks for its next,
		// empty page.
		pullUp((PullToRefreshBase<?>) ongoing.getView().findViewById(R.id.lv_order));
		pullUp((PullToRefreshBase<?>) done.getView().findViewById(R.id.lv_order));
		// Both pages are removed while those requests are still pending.
		leave(ongoing);
		leave(done);
		// One second of real time lets the pending replies reach the removed pages.
		settle();
		// timerSet looks for handler and runnable fields up to Fragment; false means no repeating
		// task is still queued.
		assertFalse(timerSet(ongoing));
	}

	@Test
	public void scannedOrderNumberGrabsThatOrder() throws Exception {
		MainActivity home = openZBHome();
		waitFor(shows(home, "Z2002"));
		// The scan button must start CaptureActivity; its intent is reused to build the scanner.
		home.findViewById(R.id.tv_code).performClick();
		Intent scan = nextStarted(home);
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		// The camera permission is granted before the scanner is built, so the scanner can open
		// the camera.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// The device creates the preview surface; the camera opens on it.
		SurfaceView surface = (SurfaceView) capture.findViewById(R.id.surface_view);
		SurfaceHolder holder = surface.getHolder();
		// Robolectric creates no surface by itself, so each callback registered on the fake holder
		// is told the surface exists.
		for (SurfaceHolder.Callback c : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(holder);
		}
		// The frame is sized to the preview size the scanner set on the camera.
		Camera camera = camera(capture);
		Camera.Size size = camera.getParameters().getPreviewSize();
		Shadows.shadowOf(camera).invokePreviewCallback(nv21Frame("Z2002", size.width, size.height));

		// The scanner finishes after decoding; by then the server must show Z2002 grabbed by RIDER
		// with status 55.
		waitFor(() -> capture.isFinishing());
		assertEquals(RIDER, state.orders.get("Z2002").secondaryPostman);
		assertEquals(55, state.orders.get("Z2002").orderStatus);
	}

	/** Logs rider 1 in on the launcher's login screen and opens the home it lands on for version 3. */
	private MainActivity openZBHome() throws Exception {
		// For version 3 the login screen must start MainActivity, whose intent builds the home.
		return Robolectric.buildActivity(MainActivity.class, logIn(LoginActivityV2.class, MainActivity.class, RIDER, PASSWORD)).setup().get();
	}
	/** The camera the scanner opened (the device's camera under Robolectric). */
	private static Camera camera(CaptureActivity capture) throws Exception {
		// The scanner keeps its camera in a private field, read here by reflection.
		Field f = CaptureActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(capture);
	}

	/** A preview frame (NV21) of the camera looking at a QR code of the text. */
	private static byte[] nv21Frame(String text, int width, int height) throws Exception {
		// Leaves a 10-pixel border on the short side; a 640x480 preview gives side 460, left 90
		// and top 10.
		int side = Math.min(width, height) - 20;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// An NV21 frame holds a full-size luma plane followed by a half-size chroma plane; 640x480
		// gives 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		// 128 is neutral chroma; the loop below overwrites only the luma plane.
		Arrays.fill(frame, (byte) 128);
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels inside the square take the code's module value; every pixel outside it is
				// light.
				boolean dark = x >= left && x < left + side && y >= top && y < top + side && qr.get(x - left, y - top);
				frame[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}
}
