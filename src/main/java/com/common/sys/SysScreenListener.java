/*
 * Forwards the system's screen-on, screen-off and user-present broadcasts to one
 * ScreenStateListener. begin() drops any earlier registration, registers a new receiver, records
 * it in the static fields, and then reports the current interactive state once. The fields are
 * static, so unregisterListener() needs no instance and works even without the one that called
 * begin().
 */
package com.common.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Reports screen on, screen off and user present, and at begin() the screen's current state.
 * One receiver at a time: begin() replaces any earlier one, and the static unregisterListener()
 * removes it.
 */
public class SysScreenListener {
    /**
     * Set together in begin() and cleared together in unregisterListener(), so either both are
     * null or both name the live registration.
     */
    private static Context registeredContext;
    private static BroadcastReceiver registeredReceiver;

    private Context mContext;

    public SysScreenListener(Context context) {
        // The application context outlives any activity, so the receiver is not tied to the
        // caller's screen; the given context is the fallback when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void begin(final ScreenStateListener listener) {
        // Dropping the earlier receiver first keeps the static fields pointing at the only live
        // registration.
        unregisterListener();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null listener still gets a receiver registered; its broadcasts are simply
                // ignored.
                if (listener == null) {
                    return;
                }
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(receiver, filter);
        registeredContext = mContext;
        registeredReceiver = receiver;
        // isInteractive() gives the state at this moment, so the listener starts from a known on
        // or off state before any broadcast arrives.
        PowerManager power = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (listener != null && power != null) {
            if (power.isInteractive()) {
                listener.onScreenOn();
            } else {
                listener.onScreenOff();
            }
        }
    }

    public static void unregisterListener() {
        if (registeredContext != null && registeredReceiver != null) {
            try {
                registeredContext.unregisterReceiver(registeredReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
        }
        // Cleared even when unregistering threw, so a second call does nothing.
        registeredContext = null;
        registeredReceiver = null;
    }

    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }
}
