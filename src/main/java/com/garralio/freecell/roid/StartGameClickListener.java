/*
 * A dialog button handler that finishes the stats activity with RESULT_OK and an Intent holding
 * the stored number as the gameno extra. That is the extra AndroidLauncher.onActivityResult reads
 * to preset its new-game dialog.
 */
package com.garralio.freecell.roid;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class StartGameClickListener implements android.content.DialogInterface.OnClickListener
{

	private FCStats stats;
	
	/** The selected game no */
	private int gameNo;
	
	/** Save reference to Stats Activity */
	StartGameClickListener(final FCStats stats, final int gameNo) {
		this.stats = stats;
		this.gameNo = gameNo;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		final Intent intent = new Intent();
		intent.putExtra("gameno", gameNo);
		stats.setResult(Activity.RESULT_OK, intent);
		stats.finish();
	}

}
