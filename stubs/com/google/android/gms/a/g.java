// Stand-in for Google Play services (not the real library): builds an event hit.
package com.google.android.gms.a;

import java.util.LinkedHashMap;
import java.util.Map;

public final class g
{
  public static final String HIT_TYPE = "hitType";
  public static final String CATEGORY = "category";
  public static final String ACTION = "action";
  public static final String LABEL = "label";

  private final Map<String, String> hit = new LinkedHashMap<>();

  public g()
  {
    hit.put(HIT_TYPE, "event");
  }

  public g a(String category)
  {
    hit.put(CATEGORY, category);
    return this;
  }

  public g b(String action)
  {
    hit.put(ACTION, action);
    return this;
  }

  public g c(String label)
  {
    hit.put(LABEL, label);
    return this;
  }

  /** The hit built so far (a copy). */
  public Map<String, String> a()
  {
    return new LinkedHashMap<>(hit);
  }
}
