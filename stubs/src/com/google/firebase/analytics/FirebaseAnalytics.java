// Stand-in for the Firebase Analytics SDK, which can't be had here: records events with
// Log.i("FirebaseAnalytics", "event <name> {k=v, ...}") while collection is enabled,
// and drops events whose names break Firebase's naming rule.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final Pattern EVENT_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,39}");
    private static final Map<Context, FirebaseAnalytics> instances = new WeakHashMap<>();

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            return instances.computeIfAbsent(app, c -> new FirebaseAnalytics());
        }
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        if (name == null || !EVENT_NAME.matcher(name).matches()) {
            Log.w(TAG, "invalid event name " + name);
            return;
        }
        Map<String, Object> sorted = new TreeMap<>(Comparator.nullsFirst(Comparator.naturalOrder()));
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        // This stub only writes the event and its key-sorted parameters to the log and sends
        // nothing anywhere, whereas Firebase Analytics stores events and uploads them to its
        // servers.
        Log.i(TAG, "event " + name + " " + sorted);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "collection " + enabled);
    }
}
