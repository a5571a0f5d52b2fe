// Stand-in for Google Play services (not the real library): marker for a service client that
// operations run against.
package com.google.android.gms.common.api;

public interface b
{
}
