/*
 * A Supplier that builds a new GameDetailPluginImpl on each get() call.
 */
package com.velbeno.gifshow.game.detail;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class GameDetailPluginFactory implements Supplier
{
  @Override
  public final Object get()
  {
    return new GameDetailPluginImpl();
  }
}
