/*
 * Supplier that creates a new PaymentPluginImpl on each get call.
 */
package com.velbeno.plugin.payment;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class PaymentPluginFactory implements Supplier {
  @Override
  public final Object get() {
    return new PaymentPluginImpl();
  }
}
