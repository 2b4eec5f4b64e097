// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigation view. A plain FrameLayout,
// inflatable from XML, with the lifecycle calls and the listener setter (they have nothing to do).
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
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
    }

    /** The view reports nothing (see AMapNaviViewListener), so the listener is not kept. */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }
}
