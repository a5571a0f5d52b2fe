/*
 * Yes button of the rating prompt; it opens this app's store page by sending ACTION_VIEW with a
 * market URI.
 */
package com.garralio.freecell.roid;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateYesListener implements DialogInterface.OnClickListener {

    RateYesListener(AndroidLauncher androidLauncher) {this.launcher = androidLauncher;}

    private AndroidLauncher launcher;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.garralio.freecell.roid"));
        // The event and disableRateNag run only after startActivity returns. When no app handles
        // the market URI, the exception skips both.
        try {
            launcher.getContext().startActivity(browserIntent);
            launcher.trackEvent("rate", "yes", "");
            launcher.disableRateNag();
        } catch (ActivityNotFoundException e) {
            // No app handles the market scheme: the prompt stays on for a later win.
        }
    }

}
