/*
 * Dialog button listener that does nothing on click; the launcher passed in is not stored.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

    NoOpDialogListener(AndroidLauncher launcher) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
