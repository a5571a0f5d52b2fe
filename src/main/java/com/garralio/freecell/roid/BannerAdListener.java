/*
 * Ad listener whose a does nothing; its b records an ad, click, banner event through the launcher
 * and then calls the superclass b.
 */
package com.garralio.freecell.roid;

import com.google.android.gms.ads.a_2;

final class BannerAdListener extends a_2 {

    private AndroidLauncher launcher;

    BannerAdListener(AndroidLauncher androidLauncher) {this.launcher = androidLauncher;}

    @Override
    public final void a() {}

    @Override
    public final void b() {
        launcher.trackEvent("ad", "click", "banner");
        super.b();
    }
}
