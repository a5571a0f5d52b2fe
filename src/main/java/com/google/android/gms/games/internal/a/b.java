/*
 * Subclass of d that keeps id and, when b runs, casts the client to b_2 and calls its a(null, id).
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.b_2;

final class b
  extends d
{
  private String id;
  
  b(a owner, String key, String id)
  {
    super(key);
    this.id = id;
  }
  
  @Override
  public final void b(com.google.android.gms.common.api.b client)
  {
    ((b_2)client).a(null, id);
  }
}
