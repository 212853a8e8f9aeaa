// Stand-in for the Crashlytics Answers SDK's LevelStartEvent, which can't be had here: an event named "levelStart".
package com.crashlytics.android.answers;

public class LevelStartEvent extends AnswersEvent<LevelStartEvent> {
    public LevelStartEvent() {
        super("levelStart");
    }
}
