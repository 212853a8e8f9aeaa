/*
 * Android activity that hosts the libGDX slide-puzzle game and serves as the platform bridge the
 * game calls into. onCreate builds a full-screen layout and creates the shared Firebase analytics
 * instance, then the helpers (platform services, the game, achievements service and screen
 * controller) in that order. Bridge methods forward to those helpers, to Crashlytics/Answers, or
 * to Firebase, and the level and custom events are logged to both Answers and Firebase with the
 * same keys. Each lifecycle callback calls the superclass first and then forwards to the
 * controller.
 */
package com.calrator.slidepuzzle;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.calrator.slidepuzzle.consent.AchievementsService;
import com.calrator.slidepuzzle.consent.PuzzleController;
import com.calrator.slidepuzzle.consent.PuzzleScreenController;
import com.calrator.slidepuzzle.settings.BoardSize;
import com.calrator.slidepuzzle.settings.TileMaterial;
import com.calrator.slidepuzzle.settings.TileStyle;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.base.app.AnalyticsEvent;
import common.base.app.SocialAction;

import io.fabric.sdk.android.Fabric;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AndroidLauncher extends AndroidApplication implements PlatformBridge {

    /**
     * Static flag set true in onResume and false in onPause, so it reads false until the first
     * resume.
     */
    public static boolean resumed;

    /**
     * Assigned only in onCreate, like the other three helper fields, so any bridge call made
     * before onCreate finds null.
     */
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
        // The enum constant's name becomes the logged event name, so renaming a constant renames
        // the event.
        trackNamedEvent(event.name(), params);
    }

    @Override
    public void trackSocial(SocialAction action) {
        this.platformServices.trackSocial(action);
    }

    /**
     * Logs the same three attributes, the enum names, to Answers as a level-start event and to
     * Firebase under the LEVEL_START name.
     */
    @Override
    public void trackPuzzleStart(TileStyle puzzleType, BoardSize boardSize, TileMaterial boardTheme) {
        Answers tracker = Answers.getInstance();
        LevelStartEvent levelStart = new LevelStartEvent();
        levelStart.putCustomAttribute("PuzzleType", puzzleType.name());
        levelStart.putCustomAttribute("BoardSize", boardSize.name());
        levelStart.putCustomAttribute("BoardTheme", boardTheme.name());
        tracker.logLevelStart(levelStart);
        Bundle params = new Bundle();
        params.putString("PuzzleType", puzzleType.name());
        params.putString("BoardSize", boardSize.name());
        params.putString("BoardTheme", boardTheme.name());
        // The Firebase event name comes from the enum rather than a literal, so it matches what
        // trackEvent would send for LEVEL_START.
        this.analytics.logEvent(AnalyticsEvent.LEVEL_START.name(), params);
    }

    @Override
    public void trackPuzzleEnd(TileStyle puzzleType, BoardSize boardSize, TileMaterial boardTheme) {
        Answers tracker = Answers.getInstance();
        LevelEndEvent levelEnd = new LevelEndEvent();
        levelEnd.putCustomAttribute("PuzzleType", puzzleType.name());
        levelEnd.putCustomAttribute("BoardSize", boardSize.name());
        levelEnd.putCustomAttribute("BoardTheme", boardTheme.name());
        tracker.logLevelEnd(levelEnd);
        Bundle params = new Bundle();
        params.putString("PuzzleType", puzzleType.name());
        params.putString("BoardSize", boardSize.name());
        params.putString("BoardTheme", boardTheme.name());
        this.analytics.logEvent(AnalyticsEvent.LEVEL_END.name(), params);
    }

    @Override
    public void showRewardedAd(Function0<Unit> onComplete, Function0<Unit> onError) {
        this.achievements.showRewardedAd(onComplete, onError);
    }

    @Override
    public void logError(Exception e) {
        Crashlytics.logException(e);
    }

    @Override
    public void logMessage(String message) {
        Crashlytics.log(message);
    }

    /**
     * Behaves exactly like logMessage; both write to the Crashlytics log.
     */
    @Override
    public void log(String message) {
        Crashlytics.log(message);
    }

    @Override
    public void setUserProperty(String name, String value) {
        Crashlytics.setString(name, value);
    }

    /**
     * params is a flat key/value list: even indexes are keys and each following entry is the
     * value, so {"mode","easy","size","4"} gives two attributes. An odd length drops the whole
     * event without logging anything, an empty array logs the event with no attributes, and a null
     * array throws on the length check.
     */
    @Override
    public void trackNamedEvent(String name, String[] params) {
        if (params.length % 2 == 0) {
            CustomEvent event = new CustomEvent(name);
            Bundle bundle = new Bundle();
            for (int i = 0; i < params.length; i += 2) {
                event.putCustomAttribute(params[i], params[i + 1]);
                bundle.putString(params[i], params[i + 1]);
            }
            Answers.getInstance().logCustom(event);
            this.analytics.logEvent(name, bundle);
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
        // Crashlytics is started through Fabric before any helper is built, because logError, log
        // and setUserProperty call Crashlytics directly.
        Fabric.with(this, new Crashlytics());
        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Immersive mode makes libGDX hide the system bars while the game view has focus.
        config.useImmersiveMode = true;
        // Created before the helpers because PlatformServices, AchievementsService and the
        // controller each receive this one instance.
        this.analytics = FirebaseAnalytics.getInstance(this);
        this.platformServices = new PlatformServices(this, this.analytics);
        // The game gets this activity as its bridge, so its calls go through the methods above.
        SlidePuzzleGame game = new SlidePuzzleGame(this);
        View container = initializeForView(game, config);
        // The game view fills the width, wraps its height and is pinned to the bottom centre of
        // the root layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        container.setLayoutParams(params);
        root.addView(container);
        this.achievements = new AchievementsService(this, this.analytics);
        // The controller is created after the game view is in the root and attaches to that root
        // before it becomes the content view.
        this.puzzleController = new PuzzleScreenController(this, game, this.analytics, this.achievements);
        this.puzzleController.attachTo(root);
        setContentView(root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.puzzleController.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.puzzleController.pause();
        // The flag is cleared only after the controller has paused.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.puzzleController.resume();
        // The flag is set only after the controller has resumed.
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
