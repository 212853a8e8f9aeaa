// Stand-in for the Crashlytics Answers SDK's LevelEndEvent, which can't be had here: an event named "levelEnd".
package com.crashlytics.android.answers;

public class LevelEndEvent extends AnswersEvent<LevelEndEvent> {
    public LevelEndEvent() {
        super("levelEnd");
    }
}
