/*
 * Turns game events into launcher actions. Undo, move and game-start counters are written straight
 * to the launcher's preferences. Anything that shows a dialog, toast or activity is posted to
 * launcher.handler as a Runnable, so that work runs on the handler's thread rather than the
 * caller's. Most events also send a trackEvent. The launcher field is package-visible so the
 * posted runnables reach the launcher through this listener.
 */
package com.garralio.freecell.roid;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.garralio.freecell.GameListener;

final class GameActionListener implements GameListener {

    final AndroidLauncher launcher;

    public GameActionListener(AndroidLauncher launcher) { this.launcher = launcher; }

    @Override
    public final void onUndo() {
        SharedPreferences.Editor editor = launcher.preferences.edit();
        // The count is read before it is incremented, so the achievement check sees the old value.
        // The call to Games.c.b happens once 1000 undos are already stored, on the 1001st undo and
        // every one after, and only when playClient exists.
        int undos = launcher.preferences.getInt("undos", 0);
        editor.putInt("undos", undos + 1);
        editor.apply();
        if (undos >= 1000 && launcher.playClient != null) {
            com.google.android.gms.games.Games.c.b(launcher.playClient, launcher.getString(R.string.achievement_undo_master));
        }
        // The game state is saved after every undo and every move.
        launcher.saveGameState();
        launcher.trackEvent("game", "button", "undo");
    }

    @Override
    public final void onMove() {
        SharedPreferences.Editor editor = launcher.preferences.edit();
        editor.putInt("moves", launcher.preferences.getInt("moves", 0) + 1);
        editor.apply();
        launcher.saveGameState();
        launcher.trackEvent("game", "move", "");
    }

    @Override
    public final void onSettings() {
        Gdx.app.log("fc", "Settings button 2");
        launcher.handler.post(new OpenSettingsRunnable(this));
        launcher.trackEvent("game", "button", "settings");
    }

    @Override
    public final void onNewGame() {
        launcher.handler.post(new NewGameRunnable(this));
        launcher.trackEvent("game", "button", "new");
    }

    @Override
    public final void onRestart() {
        launcher.handler.post(new RestartDialogRunnable(this));
        launcher.trackEvent("game", "button", "restart");
    }

    @Override
    public final void onLeaderboard() {
        launcher.handler.post(new LeaderboardRunnable(this));
        launcher.trackEvent("game", "button", "leaders");
    }

    @Override
    public final void onHelp() {
        launcher.trackEvent("game", "button", "help");
        launcher.handler.post(new OpenHelpRunnable(this));
    }

    @Override
    public final void onWin() {
        // The win itself is recorded by recordWin, run from ShowWinRunnable on the handler.
        launcher.handler.post(new ShowWinRunnable(this));
        launcher.trackEvent("game", "won", "");
    }

    @Override
    public final void onGameStarted() {
        SharedPreferences.Editor editor = launcher.preferences.edit();
        // started is a separate count from the won and lost values that FCStats reads.
        editor.putInt("started", launcher.preferences.getInt("started", 0) + 1);
        editor.apply();
        launcher.trackEvent("game", "new", "");
    }

    @Override
    public final void onNoHint() {
        // Neither onNoHint nor onShareScore sends a tracking event.
        launcher.handler.post(new NoHintRunnable(this));
    }

    @Override
    public final void onShareScore() {
        launcher.handler.post(new ShareScoreRunnable(this));
    }

}
