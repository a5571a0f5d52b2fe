// Stand-in for Google Play services (not the real library): a banner view that shows nothing and
// reports every load as done.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
  private a_2 listener;

  public AdView(Context context)
  {
    super(context);
  }

  /** Ignored. */
  public void setAdUnitId(String adUnitId) {}

  /** Ignored. */
  public void setAdSize(AdSize adSize) {}

  public void a(a_2 adListener)
  {
    listener = adListener;
  }

  /** Tells the listener the ad loaded. */
  public void loadAd(AdRequest request)
  {
    if (listener != null)
      listener.a();
  }
}
