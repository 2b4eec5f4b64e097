// Stand-in for the AMap 3D map SDK (com.amap.api.maps): one marker. The stand-in map draws no markers,
// it counts them, so the position, visibility and icon are taken and not kept.
package com.amap.api.maps.model;

public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
