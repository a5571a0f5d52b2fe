/*
 * Connection listener for the games client. a(int) is ignored. a(Bundle) clears the stored
 * signinCanceled flag, calls loadPlayerScore on the launcher and records a signin success event.
 */
package com.garralio.freecell.roid;

import android.content.SharedPreferences;
import android.os.Bundle;

final class GamesConnectionListener implements com.google.android.gms.common.api.j {

    GamesConnectionListener(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    private AndroidLauncher launcher;

    @Override
    public final void a(int cause) {
    }

    @Override
    public final void a(Bundle connectionHint) {
        SharedPreferences.Editor editor = launcher.preferences.edit();
        // Clearing the flag means a later sign-in failure with code 4 brings up the prompt again,
        // even when alwaysPrompt is false.
        editor.putBoolean("signinCanceled", false);
        editor.apply();
        launcher.loadPlayerScore();
        launcher.trackEvent("signin", "success", "");
    }

}
