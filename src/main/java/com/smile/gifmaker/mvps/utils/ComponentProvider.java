package com.smile.gifmaker.mvps.utils;

import com.smile.gifshow.annotation.provider.ProviderMarker;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;

/**
 * ProviderHelper treats a null result from get as a missing component.
 */
public interface ComponentProvider extends ProviderMarker {
  /**
   * Get Component for a specific type.
   */
  <T> T get(Class<T> klass);

  /**
   * Returns the accessors of this provider.
   */
  AccessorRegistry getAccessors();
}
