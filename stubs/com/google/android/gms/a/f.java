// Stand-in for Google Play services (not the real library): builds a screen-view hit.
package com.google.android.gms.a;

import java.util.LinkedHashMap;
import java.util.Map;

public final class f
{
  public Map<String, String> a()
  {
    Map<String, String> hit = new LinkedHashMap<>();
    hit.put(g.HIT_TYPE, "screenview");
    return hit;
  }
}
