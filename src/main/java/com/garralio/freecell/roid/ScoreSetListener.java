/*
 * OK button of a game-number dialog. It reads the number from the EditText, records a loss if the
 * current game is unsolved, and then posts ScoreSetRunnable to start that game on the libGDX
 * thread.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;

final class ScoreSetListener implements DialogInterface.OnClickListener {

    final AndroidLauncher launcher;
    private EditText text;

    ScoreSetListener(AndroidLauncher launcher, EditText text) {
        this.launcher = launcher;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Empty text stays as game 0, so Integer.valueOf is never given an empty string.
        int gameNumber = 0;
        if (text.length() > 0) {
            gameNumber = Integer.valueOf(text.getText().toString());
        }
        // Numbers from 0 to 1000000 inclusive are accepted, the same upper bound
        // NumberInputWatcher enforces. Any other value starts nothing and records no loss.
        if (gameNumber >= 0 && gameNumber <= 1000000) {
            if (!launcher.game.isSolved()) {
                launcher.recordLoss();
            }
            Gdx.app.postRunnable(new ScoreSetRunnable(this, gameNumber));
        }
    }
}
