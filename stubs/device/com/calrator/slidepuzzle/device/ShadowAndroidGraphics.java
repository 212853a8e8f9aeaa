// Stand-in for the phone's EGL: libGDX's AndroidGraphics asks EGL natively in checkGL20() whether
// the GPU speaks OpenGL ES 2.0; this Robolectric shadow answers yes, so initializeForView finishes.
// Apply with @Config(shadows = ..., instrumentedPackages = "com.badlogic.gdx.backends.android").
package com.calrator.slidepuzzle.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
