/*
 * Supplies a new MessagePluginImpl on each get call to whatever looks up the message plugin.
 */
package com.velbeno.gifshow.message;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class MessagePluginFactory
  implements Supplier
{
  @Override
  public final Object get()
  {
    return new MessagePluginImpl();
  }
}
