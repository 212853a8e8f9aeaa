/*
 * Declares the calls that SlidePuzzleGame forwards to the platform. The game keeps the one
 * instance it receives in its constructor and routes loading-view, tracking, link and lifecycle
 * calls through it. Kotlin function types carry the rewarded-ad callbacks, so Kotlin lambdas can
 * be passed straight in.
 */
package com.calrator.slidepuzzle;

import com.calrator.slidepuzzle.settings.BoardSize;
import com.calrator.slidepuzzle.settings.TileMaterial;
import com.calrator.slidepuzzle.settings.TileStyle;

import common.base.app.AnalyticsEvent;
import common.base.app.SocialAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the game asks of the platform it runs on: analytics, crash reports, ads, the loading view,
 * links and the app's lifecycle.
 */
public interface PlatformBridge {

    /**
     * SlidePuzzleGame.showLoading calls this. Its counterpart hideLoading is called by
     * runAddScreen after each screen switch.
     */
    void showSplash();

    void hideLoading();

    void setOrientation(int mode);

    /**
     * SlidePuzzleGame passes true here only when its caller asked for it and the stored analytics
     * consent is on.
     */
    void setTracking(boolean enabled);

    void trackEvent(AnalyticsEvent event, String[] params);

    void trackNamedEvent(String name, String[] params);

    void trackSocial(SocialAction action);

    void trackPuzzleStart(TileStyle puzzleType, BoardSize boardSize, TileMaterial boardTheme);

    void trackPuzzleEnd(TileStyle puzzleType, BoardSize boardSize, TileMaterial boardTheme);

    void showRewardedAd(Function0<Unit> onComplete, Function0<Unit> onError);

    void logError(Exception e);

    void logMessage(String message);

    void log(String message);

    void setUserProperty(String name, String value);

    void openUrl(String url);

    void pauseApp();

    void resumeApp();
}
