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
        // Restart needs confirmation. Only OK posts the restart to the render thread; cancel does
        // nothing.
        AlertDialog.Builder confirmQuit = new AlertDialog.Builder(launcher);
        confirmQuit.setTitle(R.string.restart_title);
        confirmQuit.setMessage(R.string.restart_question);
        confirmQuit.setPositiveButton(android.R.string.ok, new RestartConfirmListener(launcher));
        confirmQuit.setNegativeButton(android.R.string.cancel, new CancelDialogListener(launcher));
        confirmQuit.show();
    }
}
