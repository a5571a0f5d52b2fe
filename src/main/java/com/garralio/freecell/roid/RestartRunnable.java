/*
 * Runs on the libGDX thread once restart is confirmed and calls startNewGame on the launcher's
 * game.
 */
package com.garralio.freecell.roid;

final class RestartRunnable implements Runnable {
    private RestartConfirmListener owner;

    RestartRunnable(RestartConfirmListener restartConfirmListener) {
        this.owner = restartConfirmListener;
    }

    @Override
    public final void run() {
        owner.launcher.game.startNewGame();
    }

}
