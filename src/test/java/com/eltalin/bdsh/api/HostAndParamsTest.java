/*
 * Checks two request rules against the local server. Moving the base host must rewrite every
 * public static String in ApiCommonConstants. A request sent after the access token is emptied
 * must still be answered as the logged-in rider, through the backup token saved at login.
 */
package com.eltalin.bdsh.api;

import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.test.ServerTest;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HostAndParamsTest extends ServerTest {

	@Test
	public void changeBaseHostMovesEveryUrlBuiltOnTheBaseHost() throws Exception {
		// The app is pointed at the old host first, so any URL that stays on it after the move
		// fails the loop below.
		String old = "http://old.host/";
		pointAppAt(old);
		pointAppAt("http://new.host/");
		for (Field f : ApiCommonConstants.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
				String url = (String) f.get(null);
				assertTrue(f.getName() + " = " + url, !url.startsWith(old));
			}
		}
		// The base host ends in "/" and the path starts with "/", so the joined URL keeps both
		// slashes.
		assertEquals("http://new.host//action/postman/order/grab", ApiCommonConstants.GRAB_ORDER);
	}

	@Test
	public void requestsCarryTheBackupTokenWhenTheTokenIsEmpty() throws Exception {
		final String[] answer = new String[1];
		RequestCallBack<String> callback = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				answer[0] = info.result;
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				answer[0] = msg;
			}
		};
		logIn(RIDER, PASSWORD); // saves the token and its backup
		// Only the main token is emptied; the backup that logIn saved is left in place.
		SharePreferenceMethodUtils.putShareAccessToken("");
		MineActions.getUserInfoGet(callback);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		});
		LoginBean user = new Gson().fromJson(answer[0], LoginBean.class);
		// Status 1 and the rider's own username show the server accepted the backup token.
		assertEquals(1, user.getStatus());
		assertEquals(RIDER, user.getInfo().getUsername());
	}
}
