package com.garralio.freecell.roid;

final class ScoreSubmitCallback implements com.google.android.gms.common.api.n {

    ScoreSubmitCallback(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    private AndroidLauncher launcher;

    @Override
    public final void a(com.google.android.gms.common.api.m data) {
        com.google.android.gms.games.b.h result = (com.google.android.gms.games.b.h) data;
        com.google.android.gms.games.b.a scoreResult = result.b();
        // Nothing changes when no value comes back. Otherwise the game gets it with the stored
        // best, defaulting to 0, and weeklyRank keeps it.
        if (scoreResult != null) {
            launcher.game.showMessage(scoreResult.c(), launcher.preferences.getInt("best", 0));
            launcher.weeklyRank = scoreResult.c();
        }
    }

}
