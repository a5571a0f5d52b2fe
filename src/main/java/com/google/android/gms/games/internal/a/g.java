/*
 * Created by f, it stores id, option and flags; when b runs, it casts the client to b_2 and passes
 * itself first, followed by those values.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.b_2;

final class g
  extends h
{
  private String id;
  private int option;
  private int flags;
  
  g(f owner, String id, int option, int flags)
  {
    super((byte) 0);
    this.id = id;
    this.option = option;
    this.flags = flags;
  }
  
  @Override
  protected final void b(com.google.android.gms.common.api.b client)
  {
    ((b_2)client).a(this, null, id, option, flags);
  }
}
