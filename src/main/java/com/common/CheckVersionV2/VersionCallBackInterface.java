package com.common.CheckVersionV2;

/**
 * Result of CheckVersion.getNewVersion: onSuccess when the app is up to date, onFail when the
 * check could not be made; doSure / doCancel when the user answers the update prompt.
 */
public interface VersionCallBackInterface {
    void onSuccess();

    void onFail();

    void doSure();

    void doCancel();
}
