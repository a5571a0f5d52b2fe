/*
 * Ad listener for the interstitial. b records an ad, click, inter event after the superclass call,
 * and c finishes the launcher activity after the superclass call.
 */
package com.garralio.freecell.roid;

import com.google.android.gms.ads.a_2;

final class InterstitialAdListener extends a_2 {

    private AndroidLauncher launcher;

    InterstitialAdListener(AndroidLauncher androidLauncher) {this.launcher = androidLauncher;}

    @Override
    public final void b() {
        super.b();
        launcher.trackEvent("ad", "click", "inter");
    }

    @Override
    public final void c() {
        super.c();
        launcher.finish();
    }
}
