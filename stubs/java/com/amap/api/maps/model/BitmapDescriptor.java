// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker icon. The stand-in map draws no icons.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
