/*
 * When a row of the stored list is tapped, casts that row's item to a String and parses it as a
 * game number. It passes that number with the stored FCStats to FCStats.showReplayDialog. Items
 * must be numeric strings, or the cast or Integer.valueOf throws.
 */
package com.garralio.freecell.roid;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ScoreListClickListener implements AdapterView.OnItemClickListener
{


	/** The calling activity */
	private FCStats stats;
	
	/** The list of scores */
	private ListView listView;
	
	/** Save provided parameters */
	ScoreListClickListener(final FCStats stats, final ListView listView)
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
