/*
 * Handles a failed connection result for the games client. When c() returns 4, it calls the
 * result's a with the launcher and request code 2, unless the user cancelled earlier and this
 * handler was built without alwaysPrompt. Any other code records a signin error event and shows an
 * alert whose OK sets signinCanceled. The preferences field is package-visible so
 * SignInCancelListener can write the flag.
 */
package com.garralio.freecell.roid;

import android.app.AlertDialog;
import android.content.IntentSender;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;

final class SignInFailedHandler implements com.google.android.gms.common.d {

    private AndroidLauncher launcher;
    final SharedPreferences preferences;
    private boolean alwaysPrompt;

    SignInFailedHandler(AndroidLauncher androidLauncher,
            SharedPreferences prefs,
            boolean alwaysPrompt) {
        this.launcher = androidLauncher;
        this.preferences = prefs;
        this.alwaysPrompt = alwaysPrompt;
    }

    @Override
    public final void a(com.google.android.gms.common.a connectionResult) {
        if (connectionResult.c() == 4) {
            Gdx.app.log("bs", "Sign in needed");

            boolean canceled = preferences.getBoolean("signinCanceled", false);
            // Both conditions must hold to stay silent. For example, canceled true with
            // alwaysPrompt false returns and shows nothing, while alwaysPrompt true ignores a past
            // cancel.
            if (canceled && !alwaysPrompt) {
                return;
            }

            try {
                // A SendIntentException from this call is only printed, and no dialog follows.
                connectionResult.a(launcher, 2);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            launcher.trackEvent("signin", "error", "");
            AlertDialog.Builder errorDialog = new AlertDialog.Builder(launcher);
            errorDialog.setIcon(android.R.drawable.ic_dialog_alert);
            errorDialog.setTitle(R.string.connect_error_title);
            errorDialog.setMessage(R.string.connect_error_message);
            errorDialog.setPositiveButton(android.R.string.ok, new SignInCancelListener(this));
            errorDialog.show();
        }
    }

}
