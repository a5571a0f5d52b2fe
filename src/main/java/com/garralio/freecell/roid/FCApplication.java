package com.garralio.freecell.roid;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class FCApplication extends Application
{

	/** The Google Analytics Tracker */
	private Tracker tracker;

	/** This is so that multiple threads don't access at the same time */
	final synchronized Tracker getTracker()
	{
		if (tracker == null)
		{
			tracker = GoogleAnalytics.getInstance(this).a(R.xml.global_tracker);
		}
		return tracker;
	}
}
