/*
 * Never button of the rating prompt. It records a rate, never event and calls disableRateNag,
 * while the later button only records its event.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;

final class RateNeverListener implements DialogInterface.OnClickListener {

    RateNeverListener(AndroidLauncher androidLauncher) {this.launcher = androidLauncher;}

    private AndroidLauncher launcher;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        launcher.trackEvent("rate", "never", "");
        launcher.disableRateNag();
    }

}
