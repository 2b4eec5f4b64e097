// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): the title bar's calls and its three title places.
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }

    void setTitle(String title, POSITION position);

    void setTitleTextColor(int color, POSITION position);

    void setLeftIcon(int resId);

    void setOnLeftClickListener(View.OnClickListener listener);

    LinearLayout getLeftGroup();

    LinearLayout getRightGroup();

    ImageView getRightIcon();
}
