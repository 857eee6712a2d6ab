package com.velbeno.gifshow.util;

import com.smile.gifshow.annotation.supplier.Supplier;

/**
 * Supplies the one DeviceInfoCollector the app registers.
 */
public final class DeviceInfoCollectorProvider implements Supplier {
  @Override
  public final Object get() {
    return new DeviceInfoCollector();
  }
}
