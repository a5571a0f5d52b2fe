/*
 * Starts and restarts game screens for a libGDX Game: create() builds the shared skin assets and
 * sound player, then opens game 0 with the saved state given to the constructor. Each start builds
 * a new GameScreen and passes it to setScreen. The getters forward to whichever screen is current,
 * so they need create() to have run first; only showMessage checks for a missing screen.
 */
package com.garralio.freecell;

import com.badlogic.gdx.Game;
import com.garralio.freecell.ui.SkinAssets;
import com.garralio.freecell.ui.SoundPlayer;

public final class FreecellGame extends Game {
    public GameListener listener;
    private SkinAssets assets;
    private SoundPlayer sounds;
    private GameScreen screen;
    /**
     * Read only by startGame with useSavedState true; getSavedState() asks the live screen instead
     * of returning this field.
     */
    private final String savedState;

    public FreecellGame(String state) {
        savedState = state;
    }

    /**
     * Restarts the current game number with no saved state; needs a screen from create().
     */
    public final void startNewGame() {
        screen = new GameScreen(assets, "", screen.getGameNumber(), sounds, listener);
        setScreen(screen);
    }

    public final void startGame(int gameNumber, boolean useSavedState) {
        String str = "";
        if(useSavedState)
            str = savedState;

        // A fresh screen each time, handed the listener as it is now.
        screen = new GameScreen(assets, str, gameNumber, sounds, listener);

        setScreen(screen);
    }

    public final void showMessage(String message, int num) {
        if (screen != null) {
            screen.updateWinStats(message, num);
        }
    }

    public final String getSavedState() {
        return screen.getSavedState();
    }

    public final void resetBoard() {
        screen.updateViewport(0, 0);
    }

    @Override
    public final void create() {
        assets = new SkinAssets();
        sounds = new SoundPlayer();
        startGame(0, true);
    }

    public final int getGameNumber() {
        return screen.getGameNumber();
    }

    public final int getScore() {
        return screen.getScore();
    }

    public final int getMoveCount() {
        return screen.getMoveCount();
    }

    public final int getElapsedSeconds() {
        return screen.getElapsedSeconds();
    }

    public final boolean isSolved() {
        return screen.isGameWon();
    }
}
