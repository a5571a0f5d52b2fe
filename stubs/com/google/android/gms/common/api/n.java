// Stand-in for Google Play services (not the real library): receives an operation's result.
package com.google.android.gms.common.api;

public interface n
{
  void a(m result);
}
