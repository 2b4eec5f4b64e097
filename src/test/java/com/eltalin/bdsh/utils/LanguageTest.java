package com.eltalin.bdsh.utils;

import android.content.Context;

import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.eltalin.postman.data.LANGUAGE_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	@Test
	public void theChosenLanguageIsSavedAndAppliedToTheNextStart() {
		Context app = RuntimeEnvironment.getApplication();
		LocalManageUtil.saveSelectLanguage(app, LANGUAGE_TYPE.LANGUAGE_SELECT_EN);
		assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
		// the application's attachBaseContext wraps the next start's base context the same way
		Context next = LocalManageUtil.setLocal(app.getApplicationContext());
		assertEquals("en", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
		LocalManageUtil.saveSelectLanguage(app, LANGUAGE_TYPE.LANGUAGE_SELECT_CN);
		assertEquals("zh", LocalManageUtil.setLocal(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
	}
}
