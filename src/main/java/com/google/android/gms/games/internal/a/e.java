/*
 * Result that stores the Status passed in and returns it from d().
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class e
  implements android.support.v4.f.a
{
  private Status status;
  
  e(d operation, Status status)
  {
    this.status = status;
  }
  
  @Override
  public final Status d()
  {
    return status;
  }
}
