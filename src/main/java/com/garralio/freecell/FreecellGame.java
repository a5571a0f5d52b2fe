package com.garralio.freecell;

import com.badlogic.gdx.Game;
import com.garralio.freecell.ui.SkinAssets;
import com.garralio.freecell.ui.SoundPlayer;

public final class FreecellGame extends Game {
    public GameListener listener;
    private SkinAssets assets;
    private SoundPlayer preferences;
    private GameScreen screen;
    private final String sharePopupTitle;

    public FreecellGame(String str) {
        sharePopupTitle = str;
    }

    /**
     * Restarts the current game number with no title; needs a screen from create().
     */
    public final void startNewGame() {
        screen = new GameScreen(assets, "", screen.getGameNumber(), preferences, listener);
        setScreen(screen);
    }

    public final void startGame(int gameNumber, boolean useTitle) {
        String str = "";
        if(useTitle)
            str = sharePopupTitle;

        // A fresh screen each time, handed the listener as it is now.
        screen = new GameScreen(assets, str, gameNumber, preferences, listener);

        setScreen(screen);
    }

    public final void showMessage(String message, int num) {
        // Only call here that tolerates no screen yet.
        if (screen != null) {
            screen.updateWinStats(message, num);
        }
    }

    public final String getTimeText() {
        return screen.getTimeText();
    }

    public final void resetBoard() {
        screen.updateViewport(0, 0);
    }

    @Override
    public final void create() {
        // Assets and sound player must exist before the first screen, which receives both.
        assets = new SkinAssets();
        preferences = new SoundPlayer();
        startGame(0, true);
    }

    public final int getMoveCount() {
        return screen.getGameNumber();
    }

    public final int getElapsedSeconds() {
        return screen.getScore();
    }

    public final int getHintCount() {
        return screen.getMoveCount();
    }

    public final int getUndoCount() {
        return screen.getElapsedSeconds();
    }

    public final boolean isSolved() {
        return screen.isGameWon();
    }
}
