/*
 * Preference screen loaded from R.xml.prefs that also routes two entries. stats opens FCStats with
 * request 16, and achis ends the host activity with RESULT_OK and an achis extra set to true. When
 * FCStats comes back with RESULT_OK and data, that intent becomes the host's own result and the
 * host finishes, so the caller of the settings screen receives it.
 */
package com.garralio.freecell.roid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

public final class SettingsFragment extends PreferenceFragment {

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// All three checks are needed. A plain back press from FCStats gives RESULT_CANCELED with
		// no data, which leaves the settings open.
		if (requestCode == 16 && resultCode == Activity.RESULT_OK && intent != null) {
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.prefs);

		Preference copyright = findPreference("copyright");
		if (copyright != null) {
			try {
				PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
				String title = String.valueOf(copyright.getTitle());
				title += " v" + packageInfo.versionName;
				copyright.setTitle(title);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// The key is checked for null first because preferences without a key also reach here. The
		// superclass call runs for every click, including the two routed ones.
		if (preference.getKey() != null) {
			if (preference.getKey().equals("stats")) {
				startActivityForResult(new Intent(getActivity(), FCStats.class), 16);
			} else if (preference.getKey().equals("achis")) {
				Intent intent = new Intent();
				intent.putExtra("achis", true);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
