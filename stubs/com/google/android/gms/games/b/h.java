// Stand-in for Google Play services (not the real library): result of loading the player's score.
package com.google.android.gms.games.b;

import com.google.android.gms.common.api.m;

public interface h extends m
{
  /** The player's score, or null when there is none. */
  a b();
}
