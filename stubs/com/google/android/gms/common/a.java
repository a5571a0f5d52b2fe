// Stand-in for Google Play services (not the real library): a failed connection, possibly
// resolvable by signing in.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public final class a
{
  /** Action of the sign-in Intent started by a(Activity, int). */
  public static final String SIGN_IN_ACTION = "com.google.android.gms.SIGN_IN";

  private final int code;
  private final GoogleApiClient client;

  /** code: 4 means sign-in needed; client: the client that failed to connect. */
  public a(int code, GoogleApiClient client)
  {
    this.code = code;
    this.client = client;
  }

  /** The failure code. */
  public int c()
  {
    return code;
  }

  /**
   * Resolves the failure: starts the sign-in screen for a result with requestCode, and marks the
   * client signed in, so that its next connect succeeds. Never actually throws here.
   */
  public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException
  {
    activity.startActivityForResult(new Intent(SIGN_IN_ACTION), requestCode);
    if (client != null)
      client.markSignedIn();
  }
}
