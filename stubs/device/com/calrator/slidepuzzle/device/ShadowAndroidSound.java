// Stand-in for the phone's speaker, part 2: a Robolectric shadow of libGDX's AndroidSound whose
// play runs as usual (on to the SoundPool) and records the sound's asset file, so that a script
// or test can see which sounds the game played.
package com.calrator.slidepuzzle.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@Implements(className = ShadowAndroidSound.CLASS)
public class ShadowAndroidSound {

    static final String CLASS = "com.badlogic.gdx.backends.android.AndroidSound";
    static final Map<Object, String> FILES = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Asset files of the sounds played, in order. */
    public static final List<String> PLAYED = Collections.synchronizedList(new ArrayList<>());

    @RealObject
    private Object real;

    @Implementation
    protected long play(float volume) {
        long id = reflector(SoundReflector.class, real).play(volume);
        PLAYED.add(FILES.getOrDefault(real, "?"));
        return id;
    }

    @Implementation
    protected long play(float volume, float pitch, float pan) {
        long id = reflector(SoundReflector.class, real).play(volume, pitch, pan);
        PLAYED.add(FILES.getOrDefault(real, "?"));
        return id;
    }

    @ForType(className = CLASS)
    interface SoundReflector {
        @Direct
        long play(float volume);

        @Direct
        long play(float volume, float pitch, float pan);
    }
}
