/*
 * Carries the chosen game number to the libGDX thread and calls startGame there with that number
 * and false.
 */
package com.garralio.freecell.roid;

final class ScoreSetRunnable implements Runnable {

    private ScoreSetListener owner;
    private int gameNumber;

    ScoreSetRunnable(ScoreSetListener scoreSetListener, int value) {
        this.owner = scoreSetListener;
        this.gameNumber = value;
    }

    @Override
    public final void run() {
        owner.launcher.game.startGame(gameNumber, false);
    }

}
