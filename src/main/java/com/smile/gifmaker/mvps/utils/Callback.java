/*
 * Receives one value; ProviderHelper.ifPresent passes it each component it finds.
 */
package com.smile.gifmaker.mvps.utils;

public interface Callback<T> {
  void accept(T value);
}
