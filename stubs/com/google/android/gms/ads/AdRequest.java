// Stand-in for Google Play services (not the real library): an ad request.
package com.google.android.gms.ads;

public final class AdRequest
{
  private AdRequest() {}

  public static final class Builder
  {
    /** Adds a test device; ignored, as no real ads are served. */
    public Builder b(String testDevice)
    {
      return this;
    }

    public AdRequest a()
    {
      return new AdRequest();
    }
  }
}
