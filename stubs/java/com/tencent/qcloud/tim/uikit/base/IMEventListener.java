// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): IM events for the app, registered through
// TUIKit.addIMEventListener. Only incoming messages are reported.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {
    /** New incoming messages, on the main looper. */
    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
