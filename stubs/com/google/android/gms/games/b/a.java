// Stand-in for Google Play services (not the real library): the player's score on a leaderboard.
package com.google.android.gms.games.b;

public final class a
{
  private final long rank;

  public a(long score, long rank)
  {
    this.rank = rank;
  }

  /** The rank for display: "#" then the rank, e.g. "#1". */
  public String c()
  {
    return "#" + rank;
  }
}
