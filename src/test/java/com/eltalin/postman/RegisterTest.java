/*
 * Checks sign-up and password reset against the local server behind ServerTest, starting each from
 * a button on the login screen. open taps that button and builds the RegisterActivity the login
 * screen asks for. askCode types a phone, asks for the SMS code and waits for the countdown. send
 * fills in the code and password and submits. Each test reads the issued code and the stored
 * riders and tokens from the shared server state.
 */
package com.eltalin.postman;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltalin.bdsh.postman.start.RegisterActivity;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.paiyidaps.R;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.test.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registering with an SMS code and resetting the password by SMS, from the login screen (jobs 7, 8). */
public class RegisterTest extends ServerTest {

	/**
	 * The tests register this phone; the refused-registration test checks that it still has no
	 * rider after a wrong code.
	 */
	private static final String NEW_RIDER = "13800000099";

	/** Opens the register screen from the login screen's button with this id. */
	private static Activity open(int button) throws Exception {
		// loginScreen lets 1500 ms of looper time pass, so the application's delayed init is done
		// before the click.
		LoginActivityV2 login = loginScreen();
		login.findViewById(button).performClick();
		// Both the register and the forgot-password buttons lead to this same activity class.
		return open(login, RegisterActivity.class);
	}

	/** Types the phone and asks for the code, as the rider does, and waits for the countdown. */
	private static void askCode(final Activity screen, String phone) throws Exception {
		((EditText) screen.findViewById(R.id.edit_username)).setText(phone);
		// waitFor idles the main looper and fails after 15 s of real time if the code button never
		// shows "60".
		screen.findViewById(R.id.txt_code).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((android.widget.TextView) screen.findViewById(R.id.txt_code)).getText().toString().contains("60");
			}
		});
	}

	private static void send(Activity screen, String code, String password) {
		((EditText) screen.findViewById(R.id.edit_code)).setText(code);
		((EditText) screen.findViewById(R.id.edit_userpassword)).setText(password);
		// Nothing waits here; each caller waits for the toast or screen it expects.
		screen.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void riderRegistersWithTheSmsCodeThenMeetsTheVerification() throws Exception {
		// With this server setting on, the login later in this test must open the verification
		// page rather than home.
		state.sysSettings.put("postmanMustVerify", "1");
		Activity register = open(R.id.tv_main_right);
		assertEquals("Register", ((android.widget.TextView) register.findViewById(R.id.tv_main_title)).getText().toString());
		askCode(register, NEW_RIDER);
		// smsCode reads the code the local server issued for this phone, so no real SMS is needed.
		send(register, state.smsCode(NEW_RIDER), "abc123");
		waitForToast(str(R.string.register_success));
		assertTrue(register.isFinishing());

		Activity login = loginScreen();
		submit(login, NEW_RIDER, "abc123");
		// a new rider is not verified yet: the login leads to the verification page, not home
		Intent page = waitStarted(login, WebViewActivity.class);
		assertTrue(page.getStringExtra("url").contains("postmanVerify/index.html?token="));
		// waitStarted drained every start request up to the web page, so null means home was never
		// asked for.
		assertNull(nextStarted(login));
		// This takes the first token only, so it holds while the login was the one token issued.
		assertEquals(NEW_RIDER, state.tokens.values().iterator().next());
	}

	@Test
	public void registrationIsRefusedWithoutTheRightCode() throws Exception {
		Activity register = open(R.id.tv_main_right);
		register.findViewById(R.id.txt_code).performClick();
		// The empty-phone check shows its toast at once, so the latest toast is read without
		// waiting.
		assertEquals(str(R.string.User_phone_number_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		askCode(register, NEW_RIDER);
		send(register, "", "abc123");
		assertEquals(str(R.string.captcha_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		// Picks a code that differs from the issued one: "111111" when the server issued "000000",
		// else "000000".
		send(register, "000000".equals(state.smsCode(NEW_RIDER)) ? "111111" : "000000", "abc123");
		waitForToast("验证码错误");
		assertFalse(register.isFinishing());
		assertNull(state.riders.get(NEW_RIDER));

		Activity again = open(R.id.tv_main_right);
		((EditText) again.findViewById(R.id.edit_username)).setText(RIDER);
		again.findViewById(R.id.txt_code).performClick();
		waitForToast("该手机号已注册");
	}

	@Test
	public void riderResetsThePasswordBySms() throws Exception {
		// The same screen opened from the password button must show the retrieve-password title.
		Activity reset = open(R.id.btn_password);
		assertTrue(screenText(reset).contains(str(R.string.Retrieve_password)));
		askCode(reset, RIDER);
		send(reset, state.smsCode(RIDER), "newpass1");
		waitForToast(str(R.string.Modify_success));
		assertTrue(reset.isFinishing());
		assertEquals("newpass1", state.riders.get(RIDER).password);

		Activity login = loginScreen();
		// The same login screen is reused: the old password must now fail, and the new one must
		// reach home.
		submit(login, RIDER, PASSWORD);
		waitForToast("用户名或密码错误");
		submit(login, RIDER, "newpass1");
		waitStarted(login, MainActivityV2.class);
	}
}
