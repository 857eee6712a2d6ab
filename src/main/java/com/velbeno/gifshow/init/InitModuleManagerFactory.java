/*
 * A Supplier whose get() builds a new InitModuleManager, with its full module list and EventBus
 * registration, on every call.
 */
package com.velbeno.gifshow.init;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class InitModuleManagerFactory implements Supplier {

  @Override
  public final Object get() {
    return new InitModuleManager();
  }
}
