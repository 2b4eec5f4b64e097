// Stand-in for the AMap navigation SDK (com.amap.api.navi): what AMapNavi reports to its listeners.
package com.amap.api.navi;

public interface AMapNaviListener {
    /** Navigation is ready; AMapNavi sends it once to each listener added. */
    void onInitNaviSuccess();

    /** A route was "calculated"; ids names it for startNavi. */
    void onCalculateRouteSuccess(int[] ids);
}
