/*
 * Implements games.b.f over an h client: one a returns the Intent from Games.a(apiClient).a(id),
 * and another passes a new g carrying id, option and flags to apiClient.a and returns the k that
 * call gives back.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

import com.google.android.gms.common.api.k;

public final class f
  implements com.google.android.gms.games.b.f
{
  @Override
  public final Intent a(com.google.android.gms.common.api.h apiClient, String id)
  {
    return com.google.android.gms.games.Games.a(apiClient).a(id);
  }
  
  @Override
  public final k a(com.google.android.gms.common.api.h apiClient, String id, int option, int flags)
  {
    return apiClient.a(new g(this, id, option, flags));
  }
  
  @Override
  public final void a(com.google.android.gms.common.api.h apiClient, String id, long value)
  {
    // Calls Games.a(apiClient) directly with nulls for two arguments, so no operation is queued on
    // apiClient.
    com.google.android.gms.games.Games.a(apiClient).a(null, id, value, null);
  }
}
