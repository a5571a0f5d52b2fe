// Stand-in for Google Play services (not the real library): the status of a finished operation.
package com.google.android.gms.common.api;

public final class Status
{
  /** code: 0 for success; 4 for sign-in needed. */
  public Status(int code)
  {
  }
}
