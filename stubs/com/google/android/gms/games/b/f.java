// Stand-in for Google Play services (not the real library): the leaderboards API.
package com.google.android.gms.games.b;

import android.content.Intent;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.k;

public interface f
{
  /** The leaderboard screen. */
  Intent a(h apiClient, String boardId);

  /** Loads the player's score on the board; the result is an h. */
  k a(h apiClient, String boardId, int span, int collection);

  /** Submits a score to the board. */
  void a(h apiClient, String boardId, long score);
}
