/*
 * Checks whether a collection, map or array holds nothing, counting null as empty so callers can
 * skip their own null test.
 */
package com.velbeno.utility;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe collection checks.
 */
public final class CollectionUtils {

  private CollectionUtils() {
  }

  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  public static <T> boolean isEmpty(T[] array) {
    return array == null || array.length == 0;
  }
}
