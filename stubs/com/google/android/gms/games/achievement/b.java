// Stand-in for Google Play services (not the real library): the achievements API.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.h;

public interface b
{
  /** The achievements screen. */
  Intent a(h apiClient);

  /** Reveals the achievement. */
  void a(h apiClient, String id);

  /** Unlocks the achievement. */
  void b(h apiClient, String id);
}
