/*
 * Posted from onRestart; it builds and shows an OK/Cancel restart confirmation on the handler's
 * thread.
 */
package com.garralio.freecell.roid;

import android.app.AlertDialog;

final class RestartDialogRunnable implements Runnable {

    private GameActionListener owner;

    RestartDialogRunnable(GameActionListener gameActionListener) {
        this.owner = gameActionListener;
    }

    @Override
    public final void run() {
        AndroidLauncher launcher = owner.launcher;
        AlertDialog.Builder confirmRestart = new AlertDialog.Builder(launcher);
        confirmRestart.setTitle(R.string.restart_title);
        confirmRestart.setMessage(R.string.restart_question);
        // OK passes control to RestartConfirmListener. Cancel uses CancelDialogListener, which
        // does nothing, so dismissing the dialog is its only effect.
        confirmRestart.setPositiveButton(android.R.string.ok, new RestartConfirmListener(launcher));
        confirmRestart.setNegativeButton(android.R.string.cancel, new CancelDialogListener(launcher));
        confirmRestart.show();
    }
}
