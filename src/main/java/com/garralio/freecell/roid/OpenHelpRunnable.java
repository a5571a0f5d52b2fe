/*
 * Posted from onHelp; it starts the FCHelp activity from the launcher with a plain intent and
 * expects no result back.
 */
package com.garralio.freecell.roid;

import android.content.Intent;

final class OpenHelpRunnable implements Runnable {

    private GameActionListener owner;

    OpenHelpRunnable(GameActionListener gameActionListener) {
        this.owner = gameActionListener;
    }

    @Override
    public final void run() {
        Intent i = new Intent(owner.launcher, FCHelp.class);
        owner.launcher.startActivity(i);
    }
}
