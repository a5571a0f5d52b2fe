// Stand-in for Google Play services (not the real library): a result that may come later.
package com.google.android.gms.common.api;

public interface k
{
  /** Sets the callback; it gets the result when there is one (at once if there already is). */
  void a(n callback);
}
