/*
 * Posted from onNoHint. It shows a short toast with the no-hint message, built on the handler
 * because toasts need a thread with a Looper.
 */
package com.garralio.freecell.roid;

import android.widget.Toast;

final class NoHintRunnable implements Runnable {

    private GameActionListener owner;

    NoHintRunnable(GameActionListener gameActionListener) {
        this.owner = gameActionListener;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.launcher, owner.launcher.getString(R.string.no_hint_available), Toast.LENGTH_SHORT).show();
    }
}
