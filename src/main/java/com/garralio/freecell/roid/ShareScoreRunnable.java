/*
 * Posted from onShareScore. It puts the current game score into the share_score_string format and
 * offers it as plain text through a chooser, with my_score as the subject.
 */
package com.garralio.freecell.roid;

import android.content.Intent;

final class ShareScoreRunnable implements Runnable {

    private GameActionListener owner;

    ShareScoreRunnable(GameActionListener gameActionListener) {
        this.owner = gameActionListener;
    }

    @Override
    public final void run() {
        String shareScoreString =owner.launcher. getString(R.string.share_score_string);
        // The resource needs one format specifier that accepts getScore's value; a mismatched
        // specifier makes String.format throw.
        shareScoreString = String.format(shareScoreString, owner.launcher.game.getScore());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, owner.launcher.getString(R.string.my_score));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareScoreString);

        // createChooser shows the app picker every time instead of using a remembered default.
        owner.launcher.startActivity(Intent.createChooser(sendIntent, owner.launcher.getString(R.string.share_via)));
    }
}
