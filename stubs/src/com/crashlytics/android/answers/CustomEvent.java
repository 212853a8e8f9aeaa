// Stand-in for the Crashlytics Answers SDK's CustomEvent, which can't be had here: an event with a caller-given name.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String eventName) {
        super(eventName);
    }
}
