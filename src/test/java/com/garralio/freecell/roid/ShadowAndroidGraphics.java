package com.garralio.freecell.roid;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only stand-in for the GL device: Robolectric has no EGL, and libGDX's GL thread never runs
 * here, so the GL check passes, no extension is offered and destroy does not wait for that
 * thread.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    public boolean supportsExtension(String extension) {
        return false;
    }

    @Implementation
    protected void destroy() {
    }
}
