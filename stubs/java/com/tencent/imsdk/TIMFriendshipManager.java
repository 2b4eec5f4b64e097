// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the logged-in user's profile (e.g. the nick name
// under "Tag_Profile_IM_Nick"), kept in memory. Changing it needs a logged-in user; callbacks come on the
// main looper.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Map<String, Object>> profiles = new HashMap<String, Map<String, Object>>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(Map<String, Object> profile, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.length() == 0) {
            TIMManager.post(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (profiles) {
            Map<String, Object> own = profiles.get(user);
            if (own == null) {
                own = new HashMap<String, Object>();
                profiles.put(user, own);
            }
            if (profile != null) {
                own.putAll(profile);
            }
        }
        TIMManager.post(callBack, 0, null);
    }
}
