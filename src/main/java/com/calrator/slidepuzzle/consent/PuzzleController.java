package com.calrator.slidepuzzle.consent;

import android.widget.RelativeLayout;

/**
 * The Android side of the game's screen: the loading view over the game, orientation, analytics
 * collection and the activity's lifecycle.
 */
public interface PuzzleController {

    void attachTo(RelativeLayout root);

    void showSplash();

    void setOrientation(int mode);

    void setTracking(boolean enabled);

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();
}
