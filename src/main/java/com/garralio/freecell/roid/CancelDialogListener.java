/*
 * Dialog button listener that does nothing on click and does not keep the launcher it is given.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    CancelDialogListener(AndroidLauncher launcher) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {}

}
