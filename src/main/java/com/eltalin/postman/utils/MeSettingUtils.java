/*
 * Starts the language settings activity from the given context with no extras.
 */
package com.eltalin.postman.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.bdsh.postman.activity.LanguageActivity;

public class MeSettingUtils {
    public static void gotoLanguage(Context context){
        Intent intent3 = new Intent(context, LanguageActivity.class);
        context.startActivity(intent3);
    }
}
