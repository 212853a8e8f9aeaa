// Stand-in for the Google consent SDK's ConsentInformation, which can't be had here: keeps the
// user's consent status in SharedPreferences ("consent_information") and answers consent-info
// updates on the main thread. No consent server or location service is reachable, so an update
// reports the stored status and the location counts as unknown unless a debug geography is set.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class ConsentInformation {
    private static final String TAG = "Consent";
    private static final String KEY_STATUS = "consent_status";
    private static final Pattern PUBLISHER_ID = Pattern.compile("pub-[0-9]{16}");
    private static final Map<Context, ConsentInformation> instances = new WeakHashMap<>();

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> testDevices = new LinkedHashSet<>();
    private volatile DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation(Context appContext) {
        prefs = appContext.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instances.computeIfAbsent(app, ConsentInformation::new);
    }

    public ConsentStatus getConsentStatus() {
        String stored = prefs.getString(KEY_STATUS, null);
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.name().equals(stored)) {
                return status;
            }
        }
        return ConsentStatus.UNKNOWN;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        Objects.requireNonNull(consentStatus, "consentStatus");
        prefs.edit().putString(KEY_STATUS, consentStatus.name()).apply();
        Log.i(TAG, "status " + consentStatus);
    }

    public void addTestDevice(String deviceId) {
        synchronized (testDevices) {
            testDevices.add(deviceId);
        }
        Log.i(TAG, "test device " + deviceId);
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = Objects.requireNonNull(debugGeography, "debugGeography");
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // The debug geography counts here whether or not any test device was added, since
        // testDevices is never read; the SDK applies a debug geography only on devices registered
        // with addTestDevice.
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        Objects.requireNonNull(listener, "listener");
        String[] ids = publisherIds == null ? null : publisherIds.clone();
        mainHandler.post(() -> {
            String error = validate(ids);
            if (error != null) {
                Log.i(TAG, "update failed: " + error);
                listener.onFailedToUpdateConsentInfo(error);
            } else {
                ConsentStatus status = getConsentStatus();
                Log.i(TAG, "updated " + status);
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    private static String validate(String[] ids) {
        if (ids == null || ids.length == 0) {
            return "No publisher ids";
        }
        for (String id : ids) {
            if (id == null || !PUBLISHER_ID.matcher(id).matches()) {
                return "Invalid publisher id: " + id;
            }
        }
        return null;
    }
}
