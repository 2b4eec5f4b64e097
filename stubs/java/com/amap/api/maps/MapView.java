// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map view. A plain FrameLayout, inflatable from
// XML, that holds one AMap (camera and markers) and shows them as text; the lifecycle calls keep the
// camera across a saved state and drop the markers on destroy.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.amap.api.maps.MapView.lat";
    private static final String KEY_LNG = "com.amap.api.maps.MapView.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map = new AMap(this);
    private final TextView label;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showState();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
            map.setCamera(new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM));
            showState();
        }
    }

    /** Nothing to draw again: the text is always up to date. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = map.getCameraTarget();
        if (outState != null && target != null) {
            outState.putDouble(KEY_LAT, target.latitude);
            outState.putDouble(KEY_LNG, target.longitude);
            outState.putFloat(KEY_ZOOM, map.getCameraZoom());
        }
    }

    public void onDestroy() {
        map.clear();
        showState();
    }

    public AMap getMap() {
        return map;
    }

    void showState() {
        LatLng target = map.getCameraTarget();
        label.setText("Map " + (target == null ? "-" : target + " zoom " + map.getCameraZoom())
                + ", markers: " + map.getMarkers().size());
    }
}
