/*
 * Shows the help_text string resource as HTML in the fchelp layout, with LinkMovementMethod making
 * its links respond to taps. The options-menu callback returns true without adding any items.
 */
package com.garralio.freecell.roid;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.widget.TextView;

public class FCHelp extends Activity
{
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fchelp);
		final TextView help = findViewById(R.id.helpText);
		help.setText(Html.fromHtml(getResources().getString(R.string.help_text)));
		help.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		return true;
	}
}
