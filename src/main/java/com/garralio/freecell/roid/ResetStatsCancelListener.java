/*
 * No button of the stats reset dialog; clicking it does nothing and no statistics are changed.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;

final class ResetStatsCancelListener implements DialogInterface.OnClickListener {

    ResetStatsCancelListener(FCStats fcStats) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {}

}
