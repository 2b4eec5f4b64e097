package com.eltalin.postman.fragment;

import com.eltalin.bdsh.postman.fragment.NewMineFragment;

/**
 * The "Mine" tab of MainActivityV2 for mine-page style "2" on system version 2. Style "2" is the
 * NewMineFragment page (MainActivityV2 shows that page itself for other versions), so this is that
 * page unchanged. ButterKnife finds NewMineFragment_ViewBinding through the superclass.
 */
public class MineFragmentV2 extends NewMineFragment {
}
