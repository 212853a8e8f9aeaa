package com.calrator.slidepuzzle;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.c.m;
import com.crashlytics.android.c.v;
import com.crashlytics.android.c.w;
import com.calrator.slidepuzzle.consent.AchievementsService;
import com.calrator.slidepuzzle.consent.PuzzleController;
import com.calrator.slidepuzzle.consent.PuzzleScreenController;
import com.calrator.slidepuzzle.settings.BoardSize;
import com.calrator.slidepuzzle.settings.TileMaterial;
import com.calrator.slidepuzzle.settings.TileStyle;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.base.app.AnalyticsEvent;
import common.base.app.SocialAction;

import g.k.b.a;

public class AndroidLauncher extends AndroidApplication implements PlatformBridge {

    public static boolean resumed;

    private AchievementsService achievements;

    private PuzzleController puzzleController;

    private FirebaseAnalytics analytics;

    private PlatformServices platformServices;

    @Override
    public void showSplash() {
        this.puzzleController.showSplash();
    }

    @Override
    public void setOrientation(int mode) {
        this.puzzleController.setOrientation(mode);
    }

    @Override
    public void trackEvent(AnalyticsEvent event, String[] params) {
        // The enum constant's name becomes the logged event name; params must follow the pair rule
        // of trackNamedEvent.
        trackNamedEvent(event.name(), params);
    }

    @Override
    public void trackSocial(SocialAction action) {
        this.platformServices.trackSocial(action);
    }

    @Override
    public void trackPuzzleStart(TileStyle puzzleType, BoardSize boardSize, TileMaterial boardTheme) {
        // These keys must match the Bundle keys below and those in trackPuzzleEnd. Values are enum
        // constant names, so renaming a constant changes what is logged.
        com.crashlytics.android.c.b_2 tracker = com.crashlytics.android.c.b_2.z();
        w levelStart = new w();
        levelStart.a("PuzzleType", puzzleType.name());
        levelStart.a("BoardSize", boardSize.name());
        levelStart.a("BoardTheme", boardTheme.name());
        tracker.a(levelStart);
        Bundle params = new Bundle();
        params.putString("PuzzleType", puzzleType.name());
        params.putString("BoardSize", boardSize.name());
        params.putString("BoardTheme", boardTheme.name());
        this.analytics.logEvent(AnalyticsEvent.LEVEL_START.name(), params);
    }

    @Override
    public void trackPuzzleEnd(TileStyle puzzleType, BoardSize boardSize, TileMaterial boardTheme) {
        com.crashlytics.android.c.b_2 tracker = com.crashlytics.android.c.b_2.z();
        v levelEnd = new v();
        levelEnd.a("PuzzleType", puzzleType.name());
        levelEnd.a("BoardSize", boardSize.name());
        levelEnd.a("BoardTheme", boardTheme.name());
        tracker.a(levelEnd);
        Bundle params = new Bundle();
        params.putString("PuzzleType", puzzleType.name());
        params.putString("BoardSize", boardSize.name());
        params.putString("BoardTheme", boardTheme.name());
        this.analytics.logEvent(AnalyticsEvent.LEVEL_END.name(), params);
    }

    @Override
    public void showRewardedAd(a<g.h> onComplete, a<g.h> onError) {
        this.achievements.showRewardedAd(onComplete, onError);
    }

    @Override
    public void logError(Exception e) {
        Crashlytics.logException(e);
    }

    @Override
    public void logMessage(String message) {
        Crashlytics.a(message);
    }

    @Override
    public void log(String message) {
        Crashlytics.b(message);
    }

    @Override
    public void setUserProperty(String name, String value) {
        Crashlytics.setString(name, value);
    }

    /**
     * params holds alternating keys and values: {"k1","v1","k2","v2"} gives two entries. An odd
     * length drops the whole event, and nothing is sent to either service. A repeated key keeps
     * only its last value in the Bundle.
     */
    @Override
    public void trackNamedEvent(String name, String[] params) {
        if (params.length % 2 == 0) {
            m event = new m(name);
            Bundle p = new Bundle();
            for (int i = 0; i < params.length; i += 2) {
                event.a(params[i], params[i + 1]);
                p.putString(params[i], params[i + 1]);
            }
            com.crashlytics.android.c.b_2.z().a(event);
            this.analytics.logEvent(name, p);
        }
    }

    @Override
    public void setTracking(boolean enabled) {
        this.puzzleController.setTracking(enabled);
    }

    @Override
    public void hideLoading() {
        this.platformServices.hideLoading();
    }

    @Override
    public void openUrl(String url) {
        this.platformServices.openUrl(url);
    }

    @Override
    public void pauseApp() {
        this.platformServices.pauseApp();
    }

    @Override
    public void resumeApp() {
        this.platformServices.resumeApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e.a.a.a.c_2.a(this, new Crashlytics());
        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        this.analytics = FirebaseAnalytics.getInstance(this);
        // analytics must exist first, because PlatformServices, AchievementsService and
        // PuzzleScreenController all receive it.
        this.platformServices = new PlatformServices(this, this.analytics);
        SlidePuzzleGame game = new SlidePuzzleGame(this);
        // game is built before this call because initializeForView needs it, and the controller is
        // later given the same instance.
        View container = initializeForView(game, config);
        // Full parent width, with height wrapping the game view's content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(12, -1);
        params.addRule(14, -1);
        container.setLayoutParams(params);
        root.addView(container);
        this.achievements = new AchievementsService(this, this.analytics);
        // achievements must be created before this line, because the controller takes it.
        this.puzzleController = new PuzzleScreenController(this, game, this.analytics, this.achievements);
        this.puzzleController.attachTo(root);
        setContentView(root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Controller teardown runs only after the framework's own onDestroy has finished.
        this.puzzleController.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.puzzleController.pause();
        // resumed is static and follows the lifecycle: false after onPause and true after
        // onResume, each set after the controller call.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.puzzleController.resume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.puzzleController.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.puzzleController.stop();
    }
}
