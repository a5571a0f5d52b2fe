// Stand-in for Google Play services (not the real library): the API client operations run on.
package com.google.android.gms.common.api;

public abstract class h
{
  /** Queues the operation; returns it as its pending result. */
  public abstract k a(com.google.android.gms.games.e operation);

  /** Runs the operation; returns it as its pending result. */
  public abstract k b(com.google.android.gms.games.e operation);
}
