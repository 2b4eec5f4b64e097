/*
 * Drives the app's background work under Robolectric against the local server of ServerTest. It
 * covers the push alias and tags set when the home opens, how an opened push is routed, and when
 * NewOrderService starts depending on whether the screen is interactive. It also checks that the
 * downloaded custom order sound plays once a new order appears in the server's `state`. Each test
 * starts from openHome and then polls with waitFor or idleFor until the asynchronous result shows.
 * The sound test first resets static fields of sysCommonV2, which earlier tests in the same
 * process can leave set.
 */
package com.eltalin.bdsh;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;

import com.common.sys.sysCommonV2;
import com.eltalin.bdsh.service.NewOrderService;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What runs beside the screens: push, the keep-alive new-order service and the order sound. */
public class BackgroundTest extends ServerTest {

	@Test
	public void homeSetsThePushAliasAndAnOpenedPushOpensTheHome() throws Exception {
		// Alias and tags are cleared first, so the waitFor below can only pass once opening the
		// home sets them again.
		JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), null, null, null);
		openHome();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RIDER.equals(JPushInterface.getAlias());
			}
		});
		// The tag set holds exactly one tag, the saved user type as a string; for example, user
		// type 2 gives the set {"2"}.
		assertEquals(Collections.singleton(SharePreferenceMethodUtils.getShareUserType() + ""), JPushInterface.getTags());

		// This stands for the user tapping a push notification: the category is the app's package,
		// and the extra carries the JSON payload.
		Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
		push.addCategory(RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra("cn.jpush.android.EXTRA", "{\"orderNo\":\"D1001\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// Idling lets the main looper deliver the broadcast before the started activity is read.
		idleFor(100);
		Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivityV2.class.getName(), opened.getComponent().getClassName());
		// The payload must reach the home screen unchanged.
		assertEquals("{\"orderNo\":\"D1001\"}", opened.getStringExtra("cn.jpush.android.EXTRA"));
		// Setting up the home with that intent shows it can take the forwarded extra without
		// failing.
		Robolectric.buildActivity(MainActivityV2.class, opened).setup();
	}

	@Test
	public void homeStartsTheNewOrderServiceWhileTheScreenIsOn() throws Exception {
		MainActivityV2 home = openHome();
		// The screen is interactive by default, so opening the home alone must start the service.
		Intent start = Shadows.shadowOf(home).getNextStartedService();
		assertEquals(NewOrderService.class.getName(), start.getComponent().getClassName());
	}

	@Test
	public void screenOnStartsTheNewOrderServiceOnce() throws Exception {
		PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
		Shadows.shadowOf(power).setIsInteractive(false); // the home opens with the screen off
		MainActivityV2 home = openHome();
		// With the screen off, opening the home starts no service until ACTION_SCREEN_ON arrives.
		assertNull(Shadows.shadowOf(home).getNextStartedService());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idleFor(100);
		Intent start = Shadows.shadowOf(home).getNextStartedService();
		assertEquals(NewOrderService.class.getName(), start.getComponent().getClassName());

		// Android now lists the service as running, so creating it starts no second one
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(home, NewOrderService.class);
		ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
		// Once the shadow ActivityManager reports NewOrderService as running, creating and
		// starting the service must queue no further service start.
		Shadows.shadowOf(am).setServices(Collections.singletonList(running));
		ServiceController<NewOrderService> service = Robolectric.buildService(NewOrderService.class, start).create().startCommand(0, 1);
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// The service still goes to the foreground, and its notification title ends in "运行中".
		Notification foreground = Shadows.shadowOf(service.get()).getLastForegroundNotification();
		assertTrue(Shadows.shadowOf(foreground).getContentTitle().toString().endsWith("运行中"));
		// Destroying the service runs its onDestroy and ends the create/start lifecycle driven
		// above.
		service.destroy();
	}

	@Test
	public void customOrderSoundIsDownloadedAndPlaysForANewOrder() throws Exception {
		noSoundOfAnEarlierTest();
		state.orders.remove("D1005"); // a dispatched order would play the system-order sound instead
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Every MediaPlayer the app creates is recorded, so the poll below can find the one
		// playing the custom file.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		String area = SharePreferenceMethodUtils.getShareAreaCode();
		// The expected path is external storage, then o2ops, then the area code or, when that is
		// null or empty, the package name, plus .mp3. For example, area code 370100 gives
		// .../o2ops/370100.mp3.
		final String path = Environment.getExternalStorageDirectory() + "/o2ops/"
				+ (area == null || area.isEmpty() ? RuntimeEnvironment.getApplication().getPackageName() : area) + ".mp3";
		// The shadow player must know a data source before it is set, so the path is registered as
		// 1000 ms of media with a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));

		openHome();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return new File(path).exists(); // downloaded at home start
			}
		});
		// This order is put straight into the server's state, so the hall's next poll reports it
		// as new.
		State.Order order = new State.Order();
		order.orderNo = "D1099";
		order.shopName = "泉城小馆";
		order.address = "历下区新订单路1号";
		order.createTime = System.currentTimeMillis();
		state.orders.put(order.orderNo, order);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				idleFor(1000); // the hall polls every 13 s, the sound loop runs every second
				for (ShadowMediaPlayer p : players) {
					// A player on the custom file counts as having played if it is started or has
					// already finished its 1000 ms.
					if (DataSource.toDataSource(path).equals(p.getDataSource()) && (p.getState() == ShadowMediaPlayer.State.STARTED
							|| p.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)) {
						return true;
					}
				}
				return false;
			}
		});
		byte[] sound = Files.readAllBytes(new File(path).toPath());
		// The first four bytes of the saved file must read RIFF.
		assertEquals("RIFF", new String(sound, 0, 4, "US-ASCII"));
	}

	/**
	 * sysCommonV2 keeps its players and sound requests in statics, which outlive a test here (on a
	 * device a new run is a new process): a player left "playing" or a system-order request of an
	 * earlier test would take the place of this test's sound.
	 */
	private static void noSoundOfAnEarlierTest() throws Exception {
		// Each of these five statics is reset: the boolean flags to false and the player fields to
		// null, as a new process would have them.
		for (String name : new String[] {"mediaPlayer", "timeOutMediaPlayer", "needPlayNewOrder",
				"needPlaySystemNewOrder", "needPlayRefundOrder"}) {
			Field field = sysCommonV2.class.getDeclaredField(name);
			field.setAccessible(true);
			// The field's declared type chooses the value: only primitive boolean fields get
			// FALSE, and every other field gets null.
			field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
		}
	}
}
