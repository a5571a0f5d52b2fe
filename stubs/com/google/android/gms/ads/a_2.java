// Stand-in for Google Play services (not the real library): ad event listener; does nothing by
// default.
package com.google.android.gms.ads;

public abstract class a_2
{
  /** An ad loaded. */
  public void a() {}

  /** An ad opened (was clicked). */
  public void b() {}

  /** An ad closed. */
  public void c() {}
}
