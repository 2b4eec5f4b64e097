// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map of a MapView. It renders no tiles; it keeps
// the camera (target and zoom) and the added markers, and has its MapView show them as a line of text.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng cameraTarget;
    private float cameraZoom = 10f;

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        view.showState();
    }

    public void addMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        markers.add(options);
        view.showState();
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    void clear() {
        markers.clear();
    }

    void setCamera(LatLng target, float zoom) {
        cameraTarget = target;
        cameraZoom = zoom;
    }
}
