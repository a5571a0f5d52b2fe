package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.m;

abstract class h
  extends com.google.android.gms.games.e
{
  private h() {}
  
  // Package-visible entry point to the private constructor for subclasses.
  h(byte marker)
  {
    this();
  }
  
  /**
   * Wraps a status in i, whose b() is always null.
   */
  @Override
  public final m a(Status status)
  {
    return new i(this, status);
  }
}
