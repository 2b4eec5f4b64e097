/*
 * Runs a one-shot update check. The package name goes to the server, handleResult parses the reply
 * and compares its versionCode with the installed one, and only a strictly higher code leads to a
 * PopWindow prompt. The activity is both the Context for the popup and the source of the installed
 * version. The callback may be null at every call site.
 */
package com.common.CheckVersionV2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.common.other.CallBackInterface;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.paiyidaps.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Asks the server for the newest version (MineActions.getNewVersion, typeId = the package name)
 * and compares its versionCode with this app's. The answer read is
 * {"status":1,"info":{"versionCode":int,"versionName":str,"url":str,"note":str}}.
 * No newer version: onSuccess(). Newer: a PopWindow prompt; its button opens url in the browser
 * and calls doSure(), closing it calls doCancel(). A failed request or status other than 1:
 * onFail().
 */
public class CheckVersion {
    private Activity activity;

    public CheckVersion(Activity activity) {
        this.activity = activity;
    }

    public void getNewVersion(final VersionCallBackInterface callBack) {
        MineActions.getNewVersion(activity.getPackageName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                handleResult(responseInfo.result, callBack);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    /**
     * All parsing sits in one try, so malformed text, a non-object reply or a non-numeric status
     * all end in onFail. info stays null when it is absent or not an object.
     */
    private void handleResult(String result, final VersionCallBackInterface callBack) {
        JsonObject info;
        try {
            JsonObject obj = JsonParser.parseString(result).getAsJsonObject();
            if (!obj.has("status") || obj.get("status").getAsInt() != 1) {
                if (callBack != null) {
                    callBack.onFail();
                }
                return;
            }
            JsonElement infoElement = obj.get("info");
            info = infoElement != null && infoElement.isJsonObject() ? infoElement.getAsJsonObject() : null;
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        // A null info gives newCode 0, which never exceeds the installed code, so the check
        // reports up to date. Example: server 12 against installed 10 prompts; 10 against 10 calls
        // onSuccess.
        int newCode = getInt(info, "versionCode");
        // A finishing activity gets no prompt, and the result is reported as up to date instead.
        if (newCode <= getAppVersionCode() || activity.isFinishing()) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }
        final String url = getString(info, "url");
        String versionName = getString(info, "versionName");
        // Example: a versionName of 2.1 gives the title string, a space, then 2.1. An empty name
        // leaves the plain title.
        String title = activity.getString(R.string.check_version_title)
                + (TextUtils.isEmpty(versionName) ? "" : " " + versionName);
        final PopWindow popWindow = new PopWindow(activity);
        popWindow.showPop(title, getString(info, "note"), null, new CallBackInterface() {
            @Override
            public void doSome() {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // A URL that no installed app can open throws here. It is only logged, and
                        // doSure is still reported.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callBack != null) {
                    callBack.doSure();
                }
            }

            @Override
            public void onFail() {
                if (callBack != null) {
                    callBack.doCancel();
                }
            }

            @Override
            public void onLoad() {
                // onLoad runs right after the popup is shown, so this relabels its sure button for
                // the update.
                popWindow.setSureButtonText(activity.getString(R.string.check_version_update));
            }
        });
    }

    @SuppressWarnings("deprecation")
    private int getAppVersionCode() {
        try {
            // If the package lookup fails, the installed code counts as 0, so any positive server
            // code prompts.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static int getInt(JsonObject obj, String key) {
        try {
            // A missing key, JSON null, null object or a value getAsInt cannot read all give 0.
            return obj != null && obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsInt() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String getString(JsonObject obj, String key) {
        // A missing key, JSON null or null object gives an empty string.
        return obj != null && obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : "";
    }
}
