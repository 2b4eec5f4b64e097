package com.eltalin.postman;

import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.test.ServerTest;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LoginTest extends ServerTest {

	@Test
	public void riderLogsInAndLandsOnHome() throws Exception {
		MainActivityV2 home = openHome();
		idleFor(2000);
		System.out.println("HOME: " + screenText(home));
		assertTrue(home != null);
	}
}
