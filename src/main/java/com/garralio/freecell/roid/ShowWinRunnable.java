/*
 * Posted from onWin; it calls recordWin on the launcher from the handler, not from the game
 * callback's thread.
 */
package com.garralio.freecell.roid;

final class ShowWinRunnable implements Runnable {

    private GameActionListener owner;

    ShowWinRunnable(GameActionListener gameActionListener) {
        this.owner = gameActionListener;
    }

    @Override
    public final void run() {
        owner.launcher.recordWin();
    }
}
