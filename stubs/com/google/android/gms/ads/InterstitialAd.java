// Stand-in for Google Play services (not the real library): a full-screen ad that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd
{
  private a_2 listener;
  private boolean loaded;

  public InterstitialAd(Context context) {}

  public void a(a_2 adListener)
  {
    listener = adListener;
  }

  /** Ignored. */
  public void setAdUnitId(String adUnitId) {}

  /** Becomes loaded and tells the listener. */
  public void loadAd(AdRequest request)
  {
    loaded = true;
    if (listener != null)
      listener.a();
  }

  /** Whether an ad is loaded. */
  public boolean a()
  {
    return loaded;
  }

  /** Shows the ad: there is nothing to show, so it is used up and closes at once. */
  public void b()
  {
    loaded = false;
    if (listener != null)
      listener.c();
  }
}
