// Stand-in for Google Play services (not the real library): ad sizes.
package com.google.android.gms.ads;

public final class AdSize
{
  /** The banner size. */
  public static final AdSize g = new AdSize();

  private AdSize() {}
}
