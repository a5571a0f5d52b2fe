/*
 * Handles a tap on a row of the stored list by casting the row's item to a String and parsing it
 * as a game number. It hands that number and the stored FCStats to FCStats.showReplayDialog. A
 * non-numeric item makes the cast or Integer.valueOf throw.
 */
package com.garralio.freecell.roid;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class StatsItemClickListener implements AdapterView.OnItemClickListener
{

	/** The calling activity */
	private FCStats stats;
	
	/** The list that was clicked */
	private ListView listView;
	
	/** Save the calling activity */
	StatsItemClickListener(final FCStats stats, final ListView listView)
	{
		this.stats = stats;
		this.listView = listView;
	}
	
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		final String txt = (String)listView.getItemAtPosition(position);
		FCStats.showReplayDialog(stats, Integer.valueOf(txt));
	}

}
