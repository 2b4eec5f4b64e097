// Stand-in for the Hyphenate (EaseMob) chat SDK (com.hyphenate): the answer to a login.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
