package com.eltalin.test;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * The start (not a test; README: mvn -B -q test -Dtest=Start): the local server on the port of
 * -Dserver.port (any free one by default), the application and the manifest's launcher activity
 * as Android would create them, pointed at that server; prints what the screen shows.
 */
public class Start extends ServerTest {

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		String name = launchers.get(0).activityInfo.name;
		Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
		idleFor(1500);
		System.out.println("server: " + server.getBaseUrl());
		System.out.println("application: " + app.getClass().getName());
		System.out.println("screen: " + name);
		System.out.println("shows: " + screenText(screen));
	}
}
