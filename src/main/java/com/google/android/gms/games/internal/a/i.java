/*
 * Result that h.a builds around a Status; d() returns that Status as given.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class i
  implements com.google.android.gms.games.b.h
{
  private Status status;
  
  i(h operation, Status status)
  {
    this.status = status;
  }
  
  @Override
  public final com.google.android.gms.games.b.a b()
  {
    return null;
  }
  
  @Override
  public final Status d()
  {
    return status;
  }
}
