// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the logged-in user's profile (e.g. the nick name
// under "Tag_Profile_IM_Nick"). Nothing shows a profile here, so a change is answered and not kept; it
// needs a logged-in user. Callbacks come on the main looper.
package com.tencent.imsdk;

import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(Map<String, Object> profile, TIMCallBack callBack) {
        if (TIMManager.getInstance().getLoginUser().length() == 0) {
            TIMManager.post(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMManager.post(callBack, 0, null);
    }
}
