/*
 * Implements b over an h client: the first a returns the Intent from Games.a(apiClient).k(), and
 * the other two methods wrap id in a new b or c object and pass it to apiClient.b.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class a
  implements com.google.android.gms.games.achievement.b
{
  @Override
  public final Intent a(com.google.android.gms.common.api.h apiClient)
  {
    return com.google.android.gms.games.Games.a(apiClient).k();
  }
  
  @Override
  public final void a(com.google.android.gms.common.api.h apiClient, String id)
  {
    apiClient.b(new b(this, id, id));
  }
  
  @Override
  public final void b(com.google.android.gms.common.api.h apiClient, String id)
  {
    apiClient.b(new c(this, id, id));
  }
}
