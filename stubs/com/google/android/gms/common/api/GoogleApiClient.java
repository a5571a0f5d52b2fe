// Stand-in for Google Play services (not the real library): an in-memory API client with one
// games client. Connecting fails with "sign-in needed" (code 4) until that failure is resolved.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.d;
import com.google.android.gms.games.internal.b_2;

public final class GoogleApiClient extends h
{
  public static final int SIGN_IN_REQUIRED = 4;

  private final b_2 gamesClient = new b_2();
  private d failureListener;
  private j callbacks;
  private volatile boolean signedIn;
  private volatile boolean connected;

  private GoogleApiClient() {}

  /** Sets the connection failure listener. */
  public void a(d listener)
  {
    failureListener = listener;
  }

  /** Sets the connection callbacks. */
  public void a(j connectionCallbacks)
  {
    callbacks = connectionCallbacks;
  }

  /**
   * Connects: without a resolved sign-in, reports a code 4 failure to the failure listener;
   * otherwise becomes connected and tells the callbacks (with a null hint).
   */
  public void a()
  {
    if (!signedIn)
    {
      if (failureListener != null)
        failureListener.a(new com.google.android.gms.common.a(SIGN_IN_REQUIRED, this));
      return;
    }
    connected = true;
    if (callbacks != null)
      callbacks.a((Bundle) null);
  }

  /** Disconnects. */
  public void b()
  {
    connected = false;
  }

  /** Whether connected. */
  public boolean c()
  {
    return connected;
  }

  /** Called when a sign-in failure was resolved; the next connect succeeds. */
  public void markSignedIn()
  {
    signedIn = true;
  }

  /** The games client created with this client. */
  public b_2 getGamesClient()
  {
    return gamesClient;
  }

  @Override
  public k a(com.google.android.gms.games.e operation)
  {
    return run(operation);
  }

  @Override
  public k b(com.google.android.gms.games.e operation)
  {
    return run(operation);
  }

  /** Runs the operation on the games client if connected; otherwise fails it with code 4. */
  private k run(com.google.android.gms.games.e operation)
  {
    if (connected)
      operation.runOn(gamesClient);
    else
      operation.fail(new Status(SIGN_IN_REQUIRED));
    return operation;
  }

  public static final class Builder
  {
    public Builder(Context context) {}

    /** Adds an API; all are accepted. */
    public Builder a(Api api)
    {
      return this;
    }

    /** Builds a new, unconnected client. */
    public GoogleApiClient a()
    {
      return new GoogleApiClient();
    }
  }
}
