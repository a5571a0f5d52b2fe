// Stand-in for Google Play services (not the real library): result of an achievement update.
package android.support.v4.f;

public interface a extends com.google.android.gms.common.api.m
{
}
