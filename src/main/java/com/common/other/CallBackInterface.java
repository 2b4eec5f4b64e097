package com.common.other;

/**
 * Callbacks of PopWindow.showPop: onLoad once the popup is shown, doSome on its sure button,
 * onFail when it is closed without that.
 */
public interface CallBackInterface {
    void doSome();

    void onFail();

    void onLoad();
}
