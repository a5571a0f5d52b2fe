// Stand-in for Google Play services (not the real library): connection failure listener.
package com.google.android.gms.common;

public interface d
{
  void a(a connectionFailure);
}
