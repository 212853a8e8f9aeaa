// Stand-in for the Fabric Crashlytics SDK, which can't be had here: records exceptions, log lines
// and keys with android.util.Log (tag "Crashlytics"); until Fabric has started a Crashlytics kit,
// calls are dropped with a warning, as the real SDK does.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> keys = new HashMap<>();
    private static volatile boolean started;

    public Crashlytics() {
    }

    @Override
    protected void onStart() {
        started = true;
    }

    public static void logException(Throwable t) {
        if (isStarted("exception " + t)) {
            Log.e(TAG, "exception " + t);
        }
    }

    public static void log(String msg) {
        if (isStarted("log " + msg)) {
            Log.d(TAG, "log " + msg);
        }
    }

    public static void setString(String key, String value) {
        if (isStarted("key " + key + "=" + value)) {
            synchronized (keys) {
                keys.put(key, value);
            }
            Log.d(TAG, "key " + key + "=" + value);
        }
    }

    private static boolean isStarted(String what) {
        if (!started) {
            Log.w(TAG, "not started, dropped: " + what);
        }
        return started;
    }
}
