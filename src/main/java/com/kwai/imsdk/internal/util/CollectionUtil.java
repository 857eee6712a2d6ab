/*
 * Null and empty collections both count as empty, so callers need no separate null check.
 */
package com.kwai.imsdk.internal.util;

import java.util.Collection;

public final class CollectionUtil {

  public static <T> boolean isEmpty(Collection<T> collection) {
    return collection == null || collection.isEmpty();
  }

}
