// Stand-in for the AMap navigation SDK (com.amap.api.navi): the navigator. It calculates no route; it only
// reports to its listeners on the main looper so the calling screens run: each listener added gets
// onInitNaviSuccess, each route request with its points given gets onCalculateRouteSuccess with a new
// route id, and startNavi starts nothing further.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private int lastRouteId;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Packs the five route preferences into one strategy number, one bit each. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        int strategy = 0;
        if (avoidCongestion) strategy |= 1;
        if (avoidHighway) strategy |= 2;
        if (avoidCost) strategy |= 4;
        if (prioritiseHighway) strategy |= 8;
        if (multipleRoute) strategy |= 16;
        return strategy;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        reportRoute();
        return true;
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) {
            return false;
        }
        reportRoute();
        return true;
    }

    /** Answers whether a route was calculated; nothing else happens. */
    public boolean startNavi(int naviType) {
        return lastRouteId != 0;
    }

    public void stopNavi() {
    }

    /** Drops the listeners and the shared instance. */
    public void destroy() {
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void reportRoute() {
        final int[] ids = {++lastRouteId};
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onCalculateRouteSuccess(ids);
                }
            }
        });
    }
}
