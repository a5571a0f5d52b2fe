// Stand-in for Google Play services (not the real library): a games operation that is also its
// own pending result.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;

public abstract class e implements k
{
  private n callback;
  private m result;

  /** The result this operation gives when it fails with the status. */
  public abstract m a(Status status);

  /** Does the work on the games client. */
  protected abstract void b(com.google.android.gms.common.api.b client);

  @Override
  public final void a(n resultCallback)
  {
    m ready;
    synchronized (this)
    {
      callback = resultCallback;
      ready = result;
    }
    if (ready != null && resultCallback != null)
      resultCallback.a(ready);
  }

  /** Stores the result and hands it to the callback, if one is set. */
  public final void setResult(m operationResult)
  {
    n target;
    synchronized (this)
    {
      result = operationResult;
      target = callback;
    }
    if (target != null)
      target.a(operationResult);
  }

  /** Runs this operation on the client (b is protected, so the api client calls this). */
  public final void runOn(com.google.android.gms.common.api.b client)
  {
    b(client);
  }

  /** Gives this operation its failure result for the status. */
  public final void fail(Status status)
  {
    setResult(a(status));
  }
}
