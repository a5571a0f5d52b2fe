// Stand-in for Google Play services (not the real library): a tracker that keeps the hits it is
// sent instead of sending them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tracker
{
  /** Key added to each kept hit for the screen name current when it was sent. */
  public static final String SCREEN_NAME = "screenName";

  private final List<Map<String, String>> hits = new ArrayList<>();
  private String screenName;

  Tracker() {}

  /** Sets the current screen name. */
  public synchronized void a(String name)
  {
    screenName = name;
  }

  /** Keeps a copy of the hit, with the current screen name (if set) added under SCREEN_NAME. */
  public synchronized void a(Map<String, String> hit)
  {
    Map<String, String> copy = new LinkedHashMap<>(hit);
    if (screenName != null)
      copy.put(SCREEN_NAME, screenName);
    hits.add(copy);
  }

  /** The kept hits, oldest first (a copy). */
  public synchronized List<Map<String, String>> getHits()
  {
    return new ArrayList<>(hits);
  }
}
