package com.smile.gifmaker.mvps.utils;

import com.google.common.base.Function;

public final class ProviderHelper {

  /**
   * Get a specific property through component accessor
   *
   * @param klass        utilized component class
   * @param mapper       map component to target type
   * @param defaultValue will be returned if target component is not found
   * @param <T>          target type
   * @param <F>          component type
   */
  public static <T, F> T getOrDefault(ComponentProvider provider, Class<F> klass,
      Function<F, T> mapper, T defaultValue) {
    // The mapper runs only when a component is found. Its result is returned as is, even if null.
    F component = provider.get(klass);
    if (component != null) {
      return mapper.apply(component);
    }
    return defaultValue;
  }

  /**
   * The mapper must not return null here or in getInt and getLong, because the result is unboxed
   * into a primitive.
   */
  public static <F> boolean getBoolean(ComponentProvider provider, Class<F> klass,
      Function<F, Boolean> mapper) {
    return getOrDefault(provider, klass, mapper, false);
  }

  public static <F> int getInt(ComponentProvider provider, Class<F> klass, Function<F, Integer> mapper) {
    return getOrDefault(provider, klass, mapper, 0);
  }

  public static <F> long getLong(ComponentProvider provider, Class<F> klass, Function<F, Long> mapper) {
    return getOrDefault(provider, klass, mapper, 0L);
  }

  public static <F> String getString(ComponentProvider provider, Class<F> klass,
      Function<F, String> mapper) {
    // A missing component gives "", never null.
    return getOrDefault(provider, klass, mapper, "");
  }

  public static <F> void ifPresent(ComponentProvider provider, Class<F> klass,
      Callback<F> callback) {
    F component = provider.get(klass);
    if (component != null) {
      callback.accept(component);
    }
  }
}
