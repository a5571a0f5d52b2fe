// Stand-in for Google Play services (not the real library): a second API for the client builder.
package com.google.android.gms.b;

import com.google.android.gms.common.api.Api;

public final class a
{
  public static final Api a = new Api("com.google.android.gms.b.a");

  private a() {}
}
