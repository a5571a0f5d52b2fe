// Stand-in for Google Play services (not the real library): an in-memory games client that keeps
// the achievements revealed and unlocked and the scores submitted to each leaderboard.
package com.google.android.gms.games.internal;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class b_2 implements com.google.android.gms.common.api.b
{
  public static final String ACHIEVEMENTS_ACTION = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
  public static final String LEADERBOARD_ACTION = "com.google.android.gms.games.SHOW_LEADERBOARD";
  /** Extra of the leaderboard Intent holding the board id. */
  public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

  private final Set<String> revealed = new LinkedHashSet<>();
  private final Set<String> unlocked = new LinkedHashSet<>();
  private final Map<String, List<Long>> scores = new HashMap<>();

  /** The achievements screen. */
  public Intent k()
  {
    return new Intent(ACHIEVEMENTS_ACTION);
  }

  /** The leaderboard screen for the board. */
  public Intent a(String boardId)
  {
    return new Intent(LEADERBOARD_ACTION).putExtra(EXTRA_LEADERBOARD_ID, boardId);
  }

  /** Reveals the achievement; holder is not used. */
  public synchronized void a(e holder, String id)
  {
    revealed.add(id);
  }

  /** Unlocks the achievement; holder is not used. */
  public synchronized void b(e holder, String id)
  {
    unlocked.add(id);
  }

  /** Submits a score to the board; holder and tag are not used. */
  public synchronized void a(e holder, String boardId, long score, String tag)
  {
    scores.computeIfAbsent(boardId, key -> new ArrayList<>()).add(score);
  }

  /**
   * Loads the player's score on the board into holder: the best (highest) score submitted there,
   * which ranks first among them, or no score when none was submitted.
   * playerId, span and collection are not used.
   */
  public void a(e holder, String playerId, String boardId, int span, int collection)
  {
    com.google.android.gms.games.b.a score = null;
    synchronized (this)
    {
      List<Long> submitted = scores.get(boardId);
      if (submitted != null && !submitted.isEmpty())
        score = new com.google.android.gms.games.b.a(Collections.max(submitted), 1);
    }
    holder.setResult(new LoadedScore(score));
  }

  /** Ids of the revealed achievements, in order. */
  public synchronized List<String> getRevealed()
  {
    return new ArrayList<>(revealed);
  }

  /** Ids of the unlocked achievements, in order. */
  public synchronized List<String> getUnlocked()
  {
    return new ArrayList<>(unlocked);
  }

  /** Scores submitted to the board, in order; empty when none. */
  public synchronized List<Long> getScores(String boardId)
  {
    List<Long> submitted = scores.get(boardId);
    return submitted == null ? new ArrayList<>() : new ArrayList<>(submitted);
  }

  private static final class LoadedScore implements com.google.android.gms.games.b.h
  {
    private final com.google.android.gms.games.b.a score;

    LoadedScore(com.google.android.gms.games.b.a score)
    {
      this.score = score;
    }

    @Override
    public com.google.android.gms.games.b.a b()
    {
      return score;
    }

    @Override
    public Status d()
    {
      return new Status(0);
    }
  }
}
