// Stand-in for the AMap navigation SDK (com.amap.api.navi): listener of an AMapNaviView. The stand-in view has
// no buttons of its own, so it has nothing to report and this interface has no methods.
package com.amap.api.navi;

public interface AMapNaviViewListener {
}
