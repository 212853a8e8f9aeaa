// Stand-in for the phone's speaker, part 1: a Robolectric shadow of libGDX's DefaultAndroidAudio
// that lets newSound run as usual and notes which asset file each Sound was loaded from, so that
// ShadowAndroidSound can name what is played.
package com.calrator.slidepuzzle.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.files.FileHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(DefaultAndroidAudio.class)
public class ShadowAndroidAudio {

    @RealObject
    private DefaultAndroidAudio real;

    @Implementation
    protected Sound newSound(FileHandle file) {
        Sound sound = reflector(AudioReflector.class, real).newSound(file);
        ShadowAndroidSound.FILES.put(sound, file.path());
        return sound;
    }

    @ForType(DefaultAndroidAudio.class)
    interface AudioReflector {
        @Direct
        Sound newSound(FileHandle file);
    }
}
