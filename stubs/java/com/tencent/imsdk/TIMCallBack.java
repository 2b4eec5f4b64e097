// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the answer to a login, profile change or send.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
