package com.garralio.freecell;

/**
 * What the table tells its host: the Android launcher's GameActionListener.
 */
public interface GameListener {
    void onUndo();

    void onMove();

    void onSettings();

    void onNewGame();

    void onRestart();

    void onLeaderboard();

    void onHelp();

    void onWin();

    void onGameStarted();

    void onNoHint();

    void onShareScore();
}
