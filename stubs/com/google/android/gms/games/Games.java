// Stand-in for Google Play services (not the real library): entry points to the games API.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.h;
import com.google.android.gms.games.internal.b_2;

public final class Games
{
  /** The games API, for GoogleApiClient.Builder. */
  public static final Api b = new Api("games");

  /** Achievements. */
  public static final com.google.android.gms.games.achievement.b c =
      new com.google.android.gms.games.internal.a.a();

  /** Leaderboards. */
  public static final com.google.android.gms.games.b.f d =
      new com.google.android.gms.games.internal.a.f();

  private Games() {}

  /** The games client of the api client, which must be a GoogleApiClient. */
  public static b_2 a(h apiClient)
  {
    return ((GoogleApiClient) apiClient).getGamesClient();
  }
}
