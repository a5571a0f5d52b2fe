/*
 * Runs on the launcher handler after onLeaderboard. With no games client, it calls signIn with the
 * preferences and true. Otherwise it starts the intent from Games.d.a for the top-scores
 * leaderboard string, with request code 3.
 */
package com.garralio.freecell.roid;

import android.content.Intent;

final class LeaderboardRunnable implements Runnable {

    private GameActionListener owner;

    LeaderboardRunnable(GameActionListener gameActionListener) {
        this.owner = gameActionListener;
    }

    @Override
    public final void run() {
        if (owner.launcher.playClient == null) {
            owner.launcher.signIn(owner.launcher.preferences, true);
        } else {
            Intent intent = com.google.android.gms.games.Games.d.a(owner.launcher.playClient,
                    owner.launcher.getResources().getString(R.string.leaderboard_top_scores));
            owner.launcher.startActivityForResult(intent, 3);
        }
    }
}
