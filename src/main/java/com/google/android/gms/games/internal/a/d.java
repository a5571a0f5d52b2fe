/*
 * Shared base of b and c; a(Status) wraps the given Status in a new e.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.m;

abstract class d
  extends com.google.android.gms.games.e
{
  public d(String key) {}
  
  @Override
  public final m a(Status status)
  {
    return new e(this, status);
  }
}
