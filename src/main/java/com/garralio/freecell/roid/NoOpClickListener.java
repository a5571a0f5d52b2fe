/*
 * A dialog click listener that does nothing; the FCStats argument is accepted and ignored.
 */
package com.garralio.freecell.roid;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{

	NoOpClickListener(final FCStats stats)
	{
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
	}

}
