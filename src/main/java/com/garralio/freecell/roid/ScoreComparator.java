/*
 * Orders numeric strings by their integer value, so "9" comes before "10". Integer.valueOf throws
 * on non-numeric text, and the FCStats argument is ignored.
 */
package com.garralio.freecell.roid;

import java.util.Comparator;

final class ScoreComparator implements Comparator<String>
{

	ScoreComparator(final FCStats stats) { }
	
	@Override
	public final int compare(final String s1, final String s2)
	{
		int w1, w2;
		
		w1 = Integer.valueOf(s1);
		w2 = Integer.valueOf(s2);
		
		return w1 < w2 ? -1 : w1 == w2 ? 0 : 1;
	}

}
