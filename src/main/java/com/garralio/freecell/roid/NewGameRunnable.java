/*
 * Posted from onNewGame; on the handler, it calls the launcher's showNewGameDialog with 0.
 */
package com.garralio.freecell.roid;

final class NewGameRunnable implements Runnable {

    private GameActionListener owner;

    NewGameRunnable(GameActionListener gameActionListener) {
        this.owner = gameActionListener;
    }

    @Override
    public final void run() {
        owner.launcher.showNewGameDialog(0);
    }
}
