// Stand-in for Google Play services (not the real library): an API a client can be built with.
package com.google.android.gms.common.api;

public final class Api
{
  public Api(String name)
  {
  }
}
