package com.velbeno.video.proxy;

import com.velbeno.utility.function.ValueSupplier;

public final class DefaultSizeSupplier implements ValueSupplier<Long> {

  private static final long DEFAULT_MAX_CACHE_SIZE = 1024L * 800;


  public static final ValueSupplier INSTANCE = new DefaultSizeSupplier();

  private DefaultSizeSupplier() {

  }

  @Override
  public Long get() {
    return DEFAULT_MAX_CACHE_SIZE;
  }
}
