/*
 * Yes button of the stats reset prompt; it removes the listed statistics keys from the default
 * preferences and reloads the stats screen.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ResetStatsConfirmListener implements DialogInterface.OnClickListener {

    ResetStatsConfirmListener(FCStats fcStats) {stats = fcStats;}

    private FCStats stats;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(stats).edit();
        // Keys not listed, such as started and signinCanceled, survive a reset. A new stats key
        // must be added here to be cleared.
        String[] keys = new String[]{
                "won", "lost", "winlist", "lostlist", "streak", "beststreak", "worststreak",
                "bestmoves", "totaltime", "wintime", "undos", "moves", "best"};
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
        // apply updates the in-memory preferences at once, so loadStats already reads the cleared
        // values even though the disk write happens later.
        stats.loadStats();
    }
}
