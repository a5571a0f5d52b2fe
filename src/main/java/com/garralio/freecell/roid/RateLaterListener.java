package com.garralio.freecell.roid;

import android.content.DialogInterface;

final class RateLaterListener implements DialogInterface.OnClickListener {

    RateLaterListener(AndroidLauncher androidLauncher) {this.launcher = androidLauncher;}

    private AndroidLauncher launcher;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only records the choice; unlike the other rating buttons it does not call disableRateNag.
        launcher.trackEvent("rate", "later", "");
    }

}
