// Stand-in for Google Play services (not the real library): the result of an operation.
package com.google.android.gms.common.api;

public interface m
{
  Status d();
}
