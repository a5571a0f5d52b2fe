/*
 * OK button of the sign-in error dialog. It stores signinCanceled as true, so later code-4 results
 * skip the prompt unless alwaysPrompt is set. A successful connection clears the flag again.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SignInCancelListener implements DialogInterface.OnClickListener {

    private SignInFailedHandler owner;

    SignInCancelListener(SignInFailedHandler signInFailedHandler) {
        this.owner = signInFailedHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = owner.preferences.edit();
        editor.putBoolean("signinCanceled", true);
        editor.apply();
    }

}
