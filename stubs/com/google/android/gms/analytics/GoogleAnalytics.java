// Stand-in for Google Play services (not the real library): analytics entry point.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics
{
  private GoogleAnalytics() {}

  /** A new instance each call; it keeps no state. */
  public static GoogleAnalytics getInstance(Context context)
  {
    return new GoogleAnalytics();
  }

  /** A new tracker; the configuration resource is not read. */
  public Tracker a(int configResId)
  {
    return new Tracker();
  }
}
