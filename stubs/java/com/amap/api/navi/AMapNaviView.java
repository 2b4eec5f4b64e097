// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation view. A plain FrameLayout,
// inflatable from XML, with the lifecycle calls (they have nothing to do) and a listener slot.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener viewListener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        viewListener = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.viewListener = listener;
    }
}
