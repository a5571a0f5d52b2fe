/*
 * Passes its class name and a built com.google.android.gms.a.f object to the shared FCApplication
 * tracker. It then puts a new SettingsFragment into the activity's content area in a single
 * fragment transaction.
 */
package com.garralio.freecell.roid;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;

public class FCSettings extends Activity
{

 @Override
 protected void onCreate(final Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	    Tracker tracker;
	    tracker = ((FCApplication)getApplication()).getTracker();
	    tracker.a("com.garralio.freecell.roid.FCSettings");
	    tracker.a(new com.google.android.gms.a.f().a());
	 
     getFragmentManager().beginTransaction().replace(android.R.id.content,
     new SettingsFragment()).commit();
 }
}
