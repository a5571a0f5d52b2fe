// Stand-in for Google Play services (not the real library): connection callbacks.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface j
{
  /** The connection was suspended. */
  void a(int cause);

  /** The client connected; the hint may be null. */
  void a(Bundle connectionHint);
}
