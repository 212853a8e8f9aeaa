// Stand-in for the Crashlytics Answers SDK, which can't be had here: records each logged event
// with Log.i("Answers", event.toString()).
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers instance = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logLevelStart(LevelStartEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logLevelEnd(LevelEndEvent event) {
        Log.i(TAG, event.toString());
    }
}
