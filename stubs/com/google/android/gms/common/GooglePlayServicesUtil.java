// Stand-in for Google Play services (not the real library): availability check.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil
{
  private GooglePlayServicesUtil() {}

  /** The services are always available here. */
  public static int a(Context context)
  {
    return ConnectionResult.SUCCESS;
  }
}
