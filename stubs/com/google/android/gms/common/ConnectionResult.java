// Stand-in for Google Play services (not the real library): the connection result codes.
package com.google.android.gms.common;

public final class ConnectionResult
{
  public static final int SUCCESS = 0;

  private ConnectionResult() {}
}
