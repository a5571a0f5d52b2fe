/*
 * OK button of the restart dialog. It posts a RestartRunnable through Gdx.app.postRunnable, so the
 * new game starts on the libGDX render thread rather than the dialog's UI thread.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

final class RestartConfirmListener implements DialogInterface.OnClickListener {

    final AndroidLauncher launcher;

    RestartConfirmListener(AndroidLauncher launcher) {this.launcher = launcher;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Gdx.app.postRunnable(new RestartRunnable(this));
    }

}
