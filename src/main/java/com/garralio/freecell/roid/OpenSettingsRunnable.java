/*
 * Posted from onSettings. It opens FCSettings with request code 1, so any result that screen sets
 * comes back to the launcher under that code.
 */
package com.garralio.freecell.roid;

import android.content.Intent;

final class OpenSettingsRunnable implements Runnable {

    private GameActionListener owner;

    OpenSettingsRunnable(GameActionListener gameActionListener) {
        this.owner = gameActionListener;
    }

    @Override
    public final void run() {
        Intent i = new Intent(owner.launcher, FCSettings.class);
        owner.launcher.startActivityForResult(i, 1);
    }
}
