// Stand-in for the Crashlytics Answers SDK's event base, which can't be had here:
// an event name plus custom attributes kept in insertion order; toString() is "name{k=v, k2=v2}".
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public abstract class AnswersEvent<T extends AnswersEvent> {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    AnswersEvent(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return (T) this;
    }

    @Override
    public String toString() {
        return name + attributes;
    }
}
