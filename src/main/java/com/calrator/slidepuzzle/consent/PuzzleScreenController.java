/*
 * Implements PuzzleController on Android. attachTo must run before showSplash, because the spinner
 * exists only once it is attached. The spinner carries PlatformServices' tag, so
 * PlatformServices.hideLoading can find it by searching the window's views without holding a
 * reference to this class. The lifecycle methods only write a line to the crash log.
 */
package com.calrator.slidepuzzle.consent;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calrator.slidepuzzle.PlatformServices;
import com.calrator.slidepuzzle.SlidePuzzleGame;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Places a loading spinner over the game view, turns analytics collection on and off, and leaves
 * the activity's lifecycle in the crash log.
 */
public final class PuzzleScreenController implements PuzzleController {

    private final Activity activity;
    private final FirebaseAnalytics analytics;
    /**
     * Null until attachTo runs.
     */
    private ProgressBar loadingView;

    public PuzzleScreenController(Activity activity, SlidePuzzleGame game, FirebaseAnalytics analytics, AchievementsService achievements) {
        this.activity = activity;
        this.analytics = analytics;
    }

    @Override
    public void attachTo(RelativeLayout root) {
        loadingView = new ProgressBar(activity);
        loadingView.setIndeterminate(true);
        loadingView.setTag(PlatformServices.LOADING_VIEW_TAG);
        // Starts hidden; only showSplash makes it visible.
        loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the spinner over the game view inside the root layout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loadingView, params);
    }

    @Override
    public void showSplash() {
        // Views may be changed only on the UI thread, so the change is posted there from whichever
        // thread the game calls on.
        activity.runOnUiThread(() -> loadingView.setVisibility(View.VISIBLE));
    }

    @Override
    public void setOrientation(int mode) {
        activity.setRequestedOrientation(mode);
    }

    @Override
    public void setTracking(boolean enabled) {
        // Switches Firebase collection on or off for the whole app.
        analytics.setAnalyticsCollectionEnabled(enabled);
    }

    @Override
    public void start() {
        Crashlytics.log("activity started");
    }

    @Override
    public void resume() {
        Crashlytics.log("activity resumed");
    }

    @Override
    public void pause() {
        Crashlytics.log("activity paused");
    }

    @Override
    public void stop() {
        Crashlytics.log("activity stopped");
    }

    @Override
    public void destroy() {
        Crashlytics.log("activity destroyed");
    }
}
