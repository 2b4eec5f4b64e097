// Stand-in for the AMap location SDK (com.amap.api.location): the location client. startLocation reads
// android.location.LocationManager's newest last known fix over all providers (gps, network, passive, ...),
// adds the address from android.location.Geocoder when the option asks for it, and reports it to the
// listener on the main looper; with no fix it reports a non-zero error code. Unless the option is
// once-only, it reports again every interval until stopLocation or onDestroy.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Locates by reposting one task on the main looper: startLocation clears any queued run and posts
 * the task, and each run schedules its next turn before reading the fix unless the option is
 * once-only. stopLocation clears the queue. Unlike the AMap SDK, which takes fresh fixes itself,
 * this stub requests no location updates, so while the platform has no cached fix, every run
 * reports an error again.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationClientOption current = option;
            if (current.isOnceLocation()) {
                started = false;
            } else {
                mainHandler.postDelayed(this, Math.max(1, current.getInterval()));
            }
            AMapLocation result = locate(current.isNeedAddress());
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        mainHandler.removeCallbacks(locateTask);
        started = true;
        mainHandler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate(boolean needAddress) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return failure(AMapLocation.ERROR_CODE_NO_FIX, "no location service");
        }
        Set<String> providers = new LinkedHashSet<String>();
        providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        List<String> all = manager.getAllProviders();
        if (all != null) {
            providers.addAll(all);
        }
        Location newest = null;
        boolean denied = false;
        for (String provider : providers) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // unknown provider
            }
        }
        if (newest == null) {
            return denied
                    ? failure(AMapLocation.ERROR_CODE_NO_PERMISSION, "no permission to read the location")
                    : failure(AMapLocation.ERROR_CODE_NO_FIX, "no last known location");
        }
        AMapLocation result = new AMapLocation(newest);
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    result.setAddressParts(a.getCountryName(), a.getAdminArea(), a.getLocality(),
                            a.getSubLocality(), addressLine(a));
                }
            } catch (Exception e) {
                // no address: the parts stay ""
            }
        }
        return result;
    }

    private static String addressLine(Address a) {
        if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) {
            return a.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        String[] parts = {a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(),
                a.getSubThoroughfare()};
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setError(code, info);
        return result;
    }
}
