package com.calrator.slidepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.base.app.SocialAction;

/**
 * The Android services behind the bridge: social tracking, the loading view, links and the app's
 * pause and resume.
 */
public final class PlatformServices {

    /**
     * The tag of the loading view that the screen controller places over the game view.
     */
    public static final String LOADING_VIEW_TAG = "loading";

    private final Activity activity;
    private final FirebaseAnalytics analytics;

    public PlatformServices(Activity activity, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.analytics = analytics;
    }

    public void trackSocial(SocialAction action) {
        Bundle params = new Bundle();
        params.putString("Action", action.name());
        analytics.logEvent("SOCIAL", params);
    }

    public void hideLoading() {
        activity.runOnUiThread(() -> {
            View loading = activity.getWindow().getDecorView().findViewWithTag(LOADING_VIEW_TAG);
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    public void openUrl(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void pauseApp() {
        Crashlytics.log("app paused");
    }

    public void resumeApp() {
        Crashlytics.log("app resumed");
    }
}
