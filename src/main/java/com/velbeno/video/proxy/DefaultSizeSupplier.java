/*
 * Supplies a fixed cache size limit of 1024 × 800 = 819,200 bytes through one shared instance; the
 * private constructor blocks other instances.
 */
package com.velbeno.video.proxy;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class DefaultSizeSupplier implements Supplier<Long> {

  private static final long DEFAULT_MAX_CACHE_SIZE = 1024L * 800;


  public static final Supplier INSTANCE = new DefaultSizeSupplier();

  private DefaultSizeSupplier() {

  }

  @Override
  public Long get() {
    return DEFAULT_MAX_CACHE_SIZE;
  }
}
